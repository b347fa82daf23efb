/*
 * Returns one configured value for every evaluation and ignores both the input and the context.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A spec that simply wraps the literal value provided to it.
 */
@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class LiteralSpec extends BasicSpec<Object> {

    private Object value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        // The same reference is returned on each call, so a mutable value changed by one caller is
        // seen by later calls.
        return this.value;
    }
}
