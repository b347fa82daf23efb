package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.RequirementNotMetException;

import java.util.Optional;

/**
 * Defines the operation of a flag {@link Flag}
 * Currently the flag operator only serves as a validator, throwing an exception if an operator condition fails.
*/
public interface FlagOperator {
    Object apply(final String path, Object value);

    static FlagOperator required() {
        return (path, value) -> Optional.ofNullable(value)
            .orElseThrow(() -> new RequirementNotMetException(path));
    }
}
