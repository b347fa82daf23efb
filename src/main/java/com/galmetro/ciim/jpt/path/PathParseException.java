/*
 * Subtype of JptException, so a handler catching JptException or RuntimeException also catches it;
 * each constructor just passes message and cause upward.
 */
package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.JptException;

public class PathParseException extends JptException {

    public PathParseException() {
        super();
    }

    public PathParseException(final String message) {
        super(message);
    }

    public PathParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
