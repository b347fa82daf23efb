/*
 * Enumerates the path flags, pairing each symbol used in a path's bracketed list with an operator.
 * REQUIRED, written "R", is the only one.
 */
package com.galmetro.ciim.jpt.path;

import java.util.Arrays;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public enum Flag {
    REQUIRED("R", FlagOperator.required());
    
    final String symbol;
    final FlagOperator operator;

    /**
     * Matching is exact and case-sensitive, so "r" or "" throws FlagParseException.
     */
    public static Flag forSymbol(final String symbol) {
        return Arrays.stream(Flag.values())
            .filter(f -> f.symbol.equals(symbol))
            .findFirst()
            .orElseThrow(() -> new FlagParseException(String.format("Unrecognized flag '%s'", symbol)));
    }
}
