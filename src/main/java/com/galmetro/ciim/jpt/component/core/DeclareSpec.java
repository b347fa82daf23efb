/*
 * Evaluates a value spec after first merging evaluated arguments into the input, so the value can
 * read the declared arguments. Both specs go through the context's input mapper for the current
 * input.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.InputMapper;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DeclareSpec extends BasicSpec<Object> {

    private ComponentSpec<Map<String, Object>> args;
    private ComponentSpec<Object> value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        final InputMapper mapper = context.inputMapper(input);

        // The arguments must be applied before the value spec runs. If asValueOptional yields
        // nothing, the input's arguments stay as they were.
        mapper
            .asValueOptional(this.args)
            .ifPresent(input::arguments);

        return mapper.getComponent(this.value);
    }
}
