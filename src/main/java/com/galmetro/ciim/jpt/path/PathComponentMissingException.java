/*
 * Specializes RequirementNotMetException for path components. Each constructor passes the required
 * object straight to the parent, together with an optional message and cause.
 */
package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.RequirementNotMetException;

public class PathComponentMissingException extends RequirementNotMetException {

    public PathComponentMissingException(final Object required) {
        super(required);
    }

    public PathComponentMissingException(final Object required, final String message) {
        super(required, message);
    }

    public PathComponentMissingException(final Object required, final String message, final Throwable cause) {
        super(required, message, cause);
    }
}
