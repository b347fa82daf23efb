/*
 * Turns whatever getComponent returns into either one value or a list, so that a subclass needs to
 * supply only one of the two forms. A null result stays null. A collection is reduced to one value
 * or copied into a list, and any other value is cast or wrapped.
 */
package com.galmetro.ciim.jpt.component.archetype;

import com.galmetro.ciim.jpt.CannotReduceException;
import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;

import java.util.Collection;
import java.util.List;
import java.util.function.BinaryOperator;

/**
 * An archetypal spec that handles most of the resolution complexity of falling back to
 * collection handling methods.
 *
 * @param <T> The type of value resolved by this spec.
 */
public abstract class BasicSpec<T> implements ComponentSpec<T> {

    @Override
    public T asValue(final Input input, final Context context) {

        final Object value = this.getComponent(input, context);

        if (value == null) {
            return null;
        }

        if (value instanceof final Collection<?> collection) {
            // An empty collection gives null and a single element is returned as is. Two or more
            // elements are folded left to right with the configured accumulator, so [a, b, c]
            // becomes apply(apply(a, b), c).
            return switch (collection.size()) {
                case 0 -> null;
                case 1 -> collection.stream().findFirst().map(x -> (T) x).orElseThrow();
                default -> {
                    final BinaryOperator<Object> accumulator = context.config().accumulator();
                    // Without an accumulator, several values cannot be merged into one, so the
                    // call fails instead of picking one.
                    if (accumulator == null) {
                        throw new CannotReduceException();
                    }
                    yield collection.stream().map(x -> (T) x).reduce((a, b) -> (T) accumulator.apply(a, b)).orElseThrow();
                }
            };
        }
        return (T) value;
    }

    @Override
    public List<T> asList(final Input input, final Context context) {

        final Object value = this.getComponent(input, context);

        if (value == null) {
            return null;
        }

        if (value instanceof final Collection<?> collection) {
            // The list from toList is unmodifiable and keeps the collection's iteration order.
            return collection.stream().map(x -> (T) x).toList();
        }

        // The null check above guarantees that the value passed to List.of here is never null.
        return List.of((T) value);
    }
}
