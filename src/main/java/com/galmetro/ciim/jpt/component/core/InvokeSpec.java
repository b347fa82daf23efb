/*
 * Runs a spec that is itself computed at evaluation time. The spec field yields a value, the
 * configured Jackson ObjectMapper converts that value into a ComponentSpec, and the result is
 * evaluated through the input mapper. Arguments from args are applied to the input first, so the
 * computed spec can read them.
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
public class InvokeSpec extends BasicSpec<Object> {

    private ComponentSpec<Object> spec;
    private ComponentSpec<Map<String, Object>> args;

    @Override
    public Object getComponent(final Input input, final Context context) {

        final InputMapper mapper = context.inputMapper(input);

        mapper.asValueOptional(this.args).ifPresent(input::arguments);

        // convertValue passes the value through Jackson's tree model, so a map or other JSON-like
        // value that deserializes as ComponentSpec<Object> works. A value that does not match
        // throws IllegalArgumentException. If no spec value is present, null is returned.
        return mapper.asValueOptional(this.spec)
            .map(s -> (ComponentSpec<Object>) context.config().objectMapper()
                .convertValue(
                    s,
                    context.config().objectMapper().getTypeFactory().constructParametricType(
                        ComponentSpec.class,
                        Object.class
                    )
                )
            )
            .map(mapper::getComponent)
            .orElse(null);
    }
}
