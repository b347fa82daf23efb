/*
 * Combines a list of maps into one. The values spec's asList supplies the maps, null maps are
 * skipped, and the rest are folded left to right, so a later map overrides an earlier one's keys.
 * A missing spec, a null or empty list, or a list of only nulls gives null.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class MergeSpec extends SingleSpec<Map<String, Object>> {

    private ComponentSpec<Map<String, Object>> values;

    @Override
    public Map<String, Object> asValue(final Input input, final Context context) {

        // Optional.stream turns an absent list into an empty stream, so reduce finds nothing and
        // orElse returns null.
        return Optional.ofNullable(this.values)
            .map(values -> values.asList(input, context))
            .filter(l -> !l.isEmpty())
            .stream()
            .flatMap(Collection::stream)
            .filter(Objects::nonNull)
            .reduce((a, b) -> {
                // Each step copies into a new LinkedHashMap, which keeps key order and leaves the
                // input maps unmodified. For {a=1, b=2} then {b=3}, the result is {a=1, b=3}. With
                // one map, reduce returns that map itself, not a copy.
                final Map<String, Object> map = new LinkedHashMap<>(a);
                map.putAll(b);
                return map;
            })
            .orElse(null);
    }
}
