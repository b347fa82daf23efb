package com.galmetro.ciim.jpt.component.archetype;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;

import java.util.List;

/**
 * An implementation of {@link ComponentSpec} for specs that only return lists
 * as their resolution value. It implements {@link #getComponent} by calling
 * {@link #asList}.
 *
 * @param <T> The type of value resolved by this spec.
 */
public abstract class MultipleSpec<T> extends BasicSpec<T> {

    @Override
    public Object getComponent(final Input input, final Context context) {

        return this.asList(input, context);
    }

    @Override
    public abstract List<T> asList(final Input input, final Context context);
}
