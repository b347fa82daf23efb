/*
 * Exposes a nested spec of any type as a single Object value by delegating asValue to it, and
 * returns null when no spec is set.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AsValueSpec extends SingleSpec<Object> {

    private ComponentSpec<?> value;

    @Override
    public Object asValue(final Input input, final Context context) {

        if (this.value == null) {
            return null;
        }

        // Whatever the nested spec's asValue returns, including null, reaches the caller
        // unchanged.
        return this.value.asValue(input, context);
    }
}
