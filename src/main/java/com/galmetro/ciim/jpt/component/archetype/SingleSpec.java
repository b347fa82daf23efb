package com.galmetro.ciim.jpt.component.archetype;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;

/**
 * An implementation of {@link ComponentSpec} for specs that only return single
 * values as their resolution value. It implements {@link #getComponent} by calling
 * {@link #asValue}.
 *
 * @param <T> The type of value resolved by this spec.
 */
public abstract class SingleSpec<T> extends BasicSpec<T> {

    @Override
    public Object getComponent(final Input input, final Context context) {

        return this.asValue(input, context);
    }

    @Override
    public abstract T asValue(final Input input, final Context context);
}
