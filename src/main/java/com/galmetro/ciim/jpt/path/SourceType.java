/*
 * Lists the sources an AtomicPath can read from, pairing each source symbol with the PathReader
 * that resolves it.
 */
package com.galmetro.ciim.jpt.path;

import java.util.Arrays;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Defines the source of a path
 */
@Getter
@Accessors(fluent = true)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public enum SourceType {
    NONE(null, PathReader.none()),
    STACK('$', PathReader.stack()), // accepts index and path
    PROPERTY('%', PathReader.property()), // accepts path
    ARGUMENT('&', PathReader.argument()), // accepts path
    SPEC('#', PathReader.spec()); // accepts path

    final Character symbol;
    final PathReader reader;

    /**
     * A null or unrecognised symbol maps to NONE instead of failing. NONE is never matched
     * directly, because its symbol is null.
     */
    public static SourceType forSymbol(final Character symbol) {
        if (symbol == null) return NONE;

        return Arrays.stream(SourceType.values())
            .filter(s -> Objects.equals(s.symbol(), symbol))
            .findFirst()
            .orElse(NONE);
    }
}
