/*
 * Maps an item spec over a list. The values spec supplies the list, and for each non-null element
 * the item spec is evaluated on an input derived from that element and tagged with its position.
 * Null elements and null results are dropped from the output, and a null list gives null.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.MultipleSpec;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ForEachSpec extends MultipleSpec<Object> {

    private ComponentSpec<Object> values;
    private ComponentSpec<Object> spec;

    @Override
    public List<Object> asList(final Input input, final Context context) {

        // Indices come from the original list, so dropped nulls leave gaps: for [a, null, b], b is
        // evaluated with index 2.
        return Optional.ofNullable(this.values.asList(input, context))
            .map(list ->
                IntStream
                    .range(0, list.size())
                    .boxed()
                    .map(i -> Optional.ofNullable(list.get(i))
                        .map(x -> this.spec.getComponent(input.derive(x).index(i), context))
                        .orElse(null))
                    .filter(Objects::nonNull)
                    .toList()
            )
            .orElse(null);
    }
}
