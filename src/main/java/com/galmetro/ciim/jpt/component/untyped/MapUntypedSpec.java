/*
 * Evaluates a map of component specs into a map of their results. Each key is treated as a string
 * spec and converted to text with the configured toString method. Entries whose key or value
 * evaluates to null are dropped. The result is a LinkedHashMap in the source map's iteration
 * order.
 */
package com.galmetro.ciim.jpt.component.untyped;

import com.fasterxml.jackson.annotation.JsonValue;
import com.galmetro.ciim.jpt.Accumulators;
import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class MapUntypedSpec extends SingleSpec<Map<String, Object>> implements UntypedSpec<Map<String, Object>> {

    @JsonValue
    private Map<String, ComponentSpec<?>> map;

    @Override
    public Map<String, Object> asValue(final Input input, final Context context) {

        if (map == null) return null;

        return map.entrySet()
                .stream()
                .map(entry -> {

                    // Wrapping the raw key in a StringUntypedSpec lets keys be computed from the
                    // input the same way values are. A null key, or one that evaluates to null,
                    // makes the whole entry null.
                    final String key = Optional.ofNullable(entry.getKey())
                            .map(StringUntypedSpec::new)
                            .map(c -> c.getComponent(input, context))
                            .map(context.config().toStringMethod())
                            .orElse(null);

                    if (key == null) return null;

                    final Object value = Optional.ofNullable(entry.getValue())
                            .map(spec -> spec.getComponent(input, context))
                            .orElse(null);

                    if (value == null) return null;

                    // Map.entry rejects null keys and values, which is why both null checks come
                    // first.
                    return Map.entry(key, value);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, Accumulators.uniqueKeysMapMerger(), LinkedHashMap::new));
    }
}
