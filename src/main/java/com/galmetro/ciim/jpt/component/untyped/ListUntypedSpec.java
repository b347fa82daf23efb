/*
 * Holds a list of component specs and evaluates each one against the input and context, producing
 * a list of their results. @JsonValue makes Jackson write it as the bare list.
 */
package com.galmetro.ciim.jpt.component.untyped;

import com.fasterxml.jackson.annotation.JsonValue;
import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.MultipleSpec;

import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class ListUntypedSpec extends MultipleSpec<Object> implements UntypedSpec<Object> {

    @JsonValue
    private List<ComponentSpec<?>> list;

    @Override
    public List<Object> asList(final Input input, final Context context) {

        if (list == null) return null;

        // Null specs are skipped, and so are null results, so the output can be shorter than the
        // spec list. toList returns an unmodifiable list.
        return list.stream()
                .filter(Objects::nonNull)
                .map(spec -> spec.getComponent(input, context))
                .filter(Objects::nonNull)
                .toList();
    }
}
