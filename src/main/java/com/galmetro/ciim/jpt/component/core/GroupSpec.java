/*
 * Groups a resolved list of values into a map from each key to the values that share it. A value's
 * key comes from evaluating the by spec against an input derived from that value. If that gives
 * null, the defaultKey spec is resolved against the original input instead.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.InputMapper;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class GroupSpec extends SingleSpec<Map<String, List<Object>>> {

    private ComponentSpec<Object> values;
    private ComponentSpec<String> by;
    private ComponentSpec<String> defaultKey;

    @Override
    public Map<String, List<Object>> asValue(final Input input, final Context context) {

        // The by spec is required. A null values list also yields null, whereas an empty list
        // yields an empty map.
        if (this.by == null) {
            return null;
        }

        final InputMapper mapper = context.inputMapper(input);

        final List<Object> values = mapper.asList(this.values);

        if (values == null) {
            return null;
        }

        // Null elements are dropped before any key is computed.
        return values.stream()
            .filter(Objects::nonNull)
            .map(x -> {
                // The default key is resolved again for each value that lacks its own key. For
                // example, with values [a, b], where only a resolves to "x" and defaultKey is
                // "other", the result is {x=[a], other=[b]}.
                final String key = Optional.ofNullable(context.inputMapper(input.derive(x)).asValue(this.by))
                    .or(() -> Optional.ofNullable(mapper.asValue(this.defaultKey)))
                    .orElse(null);
                // Map.entry and groupingBy both reject a null key, so values with neither key are
                // dropped here.
                if (key == null) {
                    return null;
                }
                // groupingBy keeps each list in input order, but the key order of the resulting
                // map is not specified.
                return Map.entry(key, x);
            })
            .filter(Objects::nonNull)
            // Now we have a stream of entries for key -> value we can group
            // and map.
            .collect(
                Collectors.groupingBy(
                    Map.Entry::getKey,
                    Collectors.mapping(
                        Map.Entry::getValue,
                        Collectors.toList()
                    )
                )
            );
    }
}
