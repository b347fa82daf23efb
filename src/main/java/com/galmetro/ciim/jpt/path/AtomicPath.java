/*
 * Parses and evaluates one path expression made of an optional bracketed flag list, a source
 * symbol and a relative path. The static builders assemble the regex from SourceType symbols.
 * parse matches a string against that regex and fills a builder, and read hands the built path to
 * its source's reader. Strings that fail to match become NONE paths, whose reader returns the text
 * itself.
 */
package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.util.RegexUtility;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.Accessors;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Builder
@Getter
@Accessors(fluent = true)
@AllArgsConstructor
public class AtomicPath { 

    /**
     * These group names are shared by the regex builders and parse, so both sides must use the
     * same constants.
     */
    private static final String FLAGS_GROUP = "flags";
    private static final String SOURCE_GROUP = "source";
    private static final String INDEX_GROUP = "index";
    private static final String PATH_GROUP = "path";
    private static final String COMPLEX_GROUP = "complex";

    /**
     * Paths built on parse's no-match branch have null flags. index is set only for STACK sources
     * and stays null for all others.
     */
    private final Flag[] flags;
    private final SourceType source;
    private final Integer index;
    private final String path;

    public Object read(final Input input, final Context context) {
        return source.reader().read(input, context, this);
    }

    /**
     * Concatenates the regex-escaped symbols of the selected source types for use inside a
     * character class. NONE drops out because its symbol is null.
     */
    public static String symbols(Predicate<SourceType> filter) {
        return Arrays.stream(SourceType.values())
            .filter(filter)
            .map(SourceType::symbol)
            .filter(Objects::nonNull)
            .map(Objects::toString)
            .map(RegexUtility::escape)
            .collect(Collectors.joining());
    }

    public static String symbols() {
        return symbols(source -> true);
    }

    public static String buildRelativePathRegex(String chars, boolean exclude) {

        // The path group takes the rest of the string, limited to the characters from
        // buildPathCharacterRegex.
        return String.format(
            "(?![%s])(?<%s>%s*)",
            symbols(), // negative lookahead, so the relative path cannot start with a source symbol
            PATH_GROUP,
            buildPathCharacterRegex(chars, exclude)
        );
    } 
    
    public static String buildSourceRegex() {

        // The source group is mandatory. The complex group can follow only the stack symbol,
        // because the lookbehind rejects every other symbol before it. The complex group is an
        // optional "(n)" followed by "$", so "$(2)$.a" captures index 2, and "$$.a" captures
        // complex "$" with no index.
        return String.format(
            "(?:(?<%s>[%s])(?<%s>(?<![%s])(?:\\((?<%s>-?\\d+)?\\))?\\$)?)",
            SOURCE_GROUP,
            symbols(),
            COMPLEX_GROUP,
            symbols(source -> !SourceType.STACK.equals(source)),
            INDEX_GROUP
        );
    }

    public static String buildPathCharacterRegex(String chars, boolean exclude) {

        // With no character set, exclude=false allows any character. Otherwise chars becomes a
        // character class, negated when exclude is true.
        return chars == null?
            (exclude? "$": "."):
            String.format("[%s%s]", exclude? "^": "", chars);
    }

    public static String buildAtomicPathRegex() {
        return AtomicPath.buildAtomicPathRegex(null, false);
    }

    /**
     * The order is flags, then source, then relative path.
     */
    public static String buildAtomicPathRegex(String chars, boolean exclude) {

        return String.format(
            "%s%s%s",
            AtomicPath.buildFlagsRegex(),
            AtomicPath.buildSourceRegex(),
            AtomicPath.buildRelativePathRegex(chars, exclude)
        );
    }

    public static String buildFlagsRegex() {

        // The flag list may not contain brackets, so "[R]" captures "R".
        return String.format(
            "(?:\\[(?<%s>[^\\[\\]]*)\\])?",
            FLAGS_GROUP
        );
    }

    public static AtomicPath parse(final String path) {

        if (path == null) return null;

        final AtomicPathBuilder pathBuilder = AtomicPath.builder();
        final String regex = RegexUtility.exact(AtomicPath.buildAtomicPathRegex());
        final Matcher matcher = Pattern.compile(regex).matcher(path);

        // The source group is required, so any string without a source symbol after the optional
        // flags lands here. For example, "a.b" becomes a NONE path with path "a.b".
        if (!matcher.find()) {
            // when no match, no source
            return pathBuilder.source(SourceType.NONE).path(path).build();
        }

        // Flags are comma-separated and trimmed, so "[ R ]" equals "[R]". An unknown symbol throws
        // FlagParseException, and so does the empty one produced by "[]". With no flag group the
        // array is empty.
        final Flag[] flags = Optional.ofNullable(matcher.group(FLAGS_GROUP))
                .map(f -> f.split(","))
                .stream()
                .flatMap(Stream::of)
                .map(String::trim)
                .map(Flag::forSymbol)
                .toArray(Flag[]::new);

        pathBuilder.flags(flags);

        final String sourceString = matcher.group(SOURCE_GROUP);
        assert sourceString != null;
        assert sourceString.length() == 1;
        final SourceType source = SourceType.forSymbol(sourceString.charAt(0));
        pathBuilder.source(source);

        // The index follows three cases. "$.a" has no complex part and gets -1. "$$.a" has complex
        // without digits and gets 0. "$(3)$.a" gets 3.
        if (source == SourceType.STACK) {
            final String complex = matcher.group(COMPLEX_GROUP);

            if (complex == null) {
                // The bare stack reference.
                pathBuilder.index(-1);
            }
            else { // The stack reference with index
                final Integer index = Optional.ofNullable(matcher.group(INDEX_GROUP))
                    .map(Integer::parseInt)
                    .orElse(0);

                pathBuilder.index(index);
            }
        }

        // The captured remainder lacks the leading "$", so "%.x" yields path "$.x" and "$$" yields
        // "$".
        final String relativePath = matcher.group(PATH_GROUP);
        assert relativePath != null;

        // Relative paths always start with the root path
        return pathBuilder
                .path("$" + relativePath)
                .build();
    }
}
