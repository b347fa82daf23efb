/*
 * Turns one configured string into a value read from the input and context, and serializes back to
 * that same string. The string is first parsed as an atomic path. If it names a source, the read
 * result is returned as is and need not be a string. Otherwise the string is treated as a template
 * with embedded paths. Parse failures become a logged null or a JptException, depending on the
 * config.
 */
package com.galmetro.ciim.jpt.component.untyped;

import com.fasterxml.jackson.annotation.JsonValue;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.JptException;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;
import com.galmetro.ciim.jpt.path.AtomicPath;
import com.galmetro.ciim.jpt.path.CompositePath;
import com.galmetro.ciim.jpt.path.PathParseException;
import com.galmetro.ciim.jpt.path.SourceType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class StringUntypedSpec extends BasicSpec<Object> implements UntypedSpec<Object> {

    @JsonValue
    private String value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        // An absent string yields null without any parsing.
        if (value == null) return null;

        try {
            AtomicPath atomicPath = AtomicPath.parse(value);

            // A source of NONE falls through, so plain text and templates come back as strings.
            if (atomicPath.source() != SourceType.NONE) {
                return atomicPath.read(input, context);
            }

            // This can return null when an embedded path resolves to null.
            return new CompositePath(value).read(input, context);

        }
        catch (final PathParseException e) {
            final String message = String.format("Could not parse path '%s': %s", value, e.getMessage());

            // The config flag decides between lenient and strict handling of unparseable paths.
            if(context.config().pathParseExceptionToNull()) {
                log.warn(message);
                return null;
            }
            else {
                throw new JptException(message, e);
            }
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
