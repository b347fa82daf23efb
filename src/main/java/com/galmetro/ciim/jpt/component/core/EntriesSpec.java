/*
 * Resolves a map through the map spec and turns each of its entries into a small two-field map,
 * giving a list of these records in the map's iteration order. The field names come from the
 * optional key and value specs, and default to "key" and "value".
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.InputMapper;
import com.galmetro.ciim.jpt.component.archetype.MultipleSpec;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class EntriesSpec extends MultipleSpec<Map<String, Object>> {

    private ComponentSpec<Map<String, Object>> map;
    private ComponentSpec<String> key;
    private ComponentSpec<String> value;

    @Override
    public List<Map<String, Object>> asList(final Input input, final Context context) {

        // Without a map spec there is nothing to expand, so the result is null rather than an
        // empty list.
        if (this.map == null) {
            return null;
        }

        final InputMapper mapper = context.inputMapper(input);

        // If the map resolves to null, the empty Optional gives an empty list.
        return Optional.ofNullable(mapper.asValue(this.map))
            .map(Map::entrySet).stream()
            .flatMap(Collection::stream)
            .map(entry -> {
                final Map<String, Object> result = new LinkedHashMap<>();
                // The field names are resolved again for every entry. If key and value resolve to
                // the same name, the second put overwrites the first, leaving one field that holds
                // the entry's value.
                result.put(mapper.asValueOptional(this.key).orElse("key"), entry.getKey());
                result.put(mapper.asValueOptional(this.value).orElse("value"), entry.getValue());
                return result;
            }).toList();
    }
}
