/*
 * Adapts any nested spec to a list of plain Objects. asList delegates to the wrapped values spec
 * and re-types each element, and it returns null when either the spec or its result is null.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.MultipleSpec;

import java.util.List;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class AsListSpec extends MultipleSpec<Object> {

    private ComponentSpec<?> values;

    @Override
    public List<Object> asList(final Input input, final Context context) {

        if (this.values == null) {
            return null;
        }

        final List<?> values = this.values.asList(input, context);

        if (values == null) {
            return null;
        }

        // The cast widens List<?> to List<Object>. Stream.toList yields an unmodifiable list that
        // keeps any null elements.
        return values.stream().map(x -> (Object) x).toList();
    }
}
