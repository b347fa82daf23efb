/*
 * Tries a list of strategy specs in order against the same input and returns the first non-null
 * result. A strategy that throws an Exception is logged at trace level and skipped, so the
 * exception does not reach the caller. A null or empty list, or every strategy giving null or
 * failing, returns null.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import java.util.List;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class FallbackSpec extends BasicSpec<Object> {

    private List<ComponentSpec<Object>> strategies;

    @Override
    public Object getComponent(final Input input, final Context context) {

        if (strategies == null || strategies.isEmpty()) {
            return null;
        }

        // Order decides the result. With strategies [A, B], B runs only if A returns null or
        // throws, so a result of 0 from A means B never runs.
        for (final ComponentSpec<Object> strategy : strategies) {

            try {
                final Object value = strategy.getComponent(input, context);
                if (value != null) {
                    return value;
                }
            }
            catch (final Exception e) {
                // Only the exception message is logged, not the stack trace.
                log.trace("Fallback strategy failed: {}", e.getMessage());
            }
        }

        return null;
    }
}
