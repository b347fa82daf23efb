/*
 * Fills a template by replacing each brace-delimited path with its value, converted by the
 * configured string method. A template without placeholders is returned unchanged. If any
 * placeholder reads null, the whole result is null.
 */
package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@AllArgsConstructor
public class CompositePath {

    /**
     * For "a{b}c" this captures "b". Braces inside the capture are excluded, so nested braces
     * never match as one group.
     */
    private static final Pattern EMBEDDED_PATH_REGEX = Pattern.compile("\\{([^{}]+)}");

    private final String path;

    public String read(final Input input, final Context context) {

        final Matcher matcher = EMBEDDED_PATH_REGEX.matcher(path);

        if (!matcher.find()) return path;

        try {
            // quoteReplacement keeps "$" and "\" in values literal. A parse failure here
            // propagates to the caller uncaught.
            return matcher.replaceAll(match -> Optional.ofNullable(AtomicPath.parse(match.group(1))
                    .read(input, context))
                    .map(context.config().toStringMethod())
                    .map(Matcher::quoteReplacement)
                    .orElseThrow(() ->
                            new PathComponentMissingException(match.group(1),
                                    String.format("Path component resolves to null: %s", match.group(1)))));
        }
        catch (final PathComponentMissingException e) {
            log.trace(e.getMessage());
            // Null is returned instead of a partially filled string.
            return null;
        }
    }
}
