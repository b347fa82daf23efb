/*
 * Evaluates a nested spec. When the result is a Collection, it flattens nested collections at any
 * depth into one list and drops nulls. A result that is not a collection, including null, passes
 * through as it is. An empty collection or an empty flattened result becomes null. A single
 * remaining element is unwrapped when the context config enables unboxSingletons.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class FlattenSpec extends BasicSpec<Object> {

    private ComponentSpec<?> values;

    @Override
    public Object getComponent(final Input input, final Context context) {

        if (this.values == null) {
            return null;
        }

        final Object component = this.values.getComponent(input, context);

        if (component instanceof final Collection<?> values) {

            if (values.isEmpty()) {
                return null;
            }

            // The flag lives in an AtomicBoolean so the lambda below can change it. Each pass sets
            // it to true, and any nested collection found sets it back to false, so passes repeat
            // until one finds no collection.
            final AtomicBoolean exit = new AtomicBoolean(false);
            Collection<?> ret = values;

            // Each pass removes one level. For example, [1, [2, [3, null]]] becomes [1, 2, [3,
            // null]], then [1, 2, 3], and a third pass finds no collections and ends the loop.
            while (!exit.get()) {

                exit.set(true);
                ret = ret.stream()
                    .flatMap(value -> {

                        if (value instanceof Collection<?>) {

                            exit.set(false);
                            return ((Collection<?>) value).stream();
                        }

                        return Stream.ofNullable(value);
                    })
                    .filter(Objects::nonNull)
                    .toList();
            }

            if (ret.isEmpty()) {
                return null;
            }

            // For example, [[5]] flattens to [5] and returns 5 rather than a list when
            // unboxSingletons is on.
            if (ret.size() == 1 && context.config().unboxSingletons()) {
                return ret.stream().findFirst().orElseThrow();
            }

            return ret;
        }

        return component;
    }
}
