/*
 * Thrown by Flag.forSymbol when a flag symbol matches no Flag. It is a PathParseException, so
 * callers catching that type catch this one too.
 */
package com.galmetro.ciim.jpt.path;

public class FlagParseException extends PathParseException {

    public FlagParseException() {
        super();
    }

    public FlagParseException(final String message) {
        super(message);
    }

    public FlagParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
