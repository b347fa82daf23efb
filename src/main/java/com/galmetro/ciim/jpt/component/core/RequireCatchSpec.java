/*
 * Evaluates a value spec, and if that throws RequirementNotMetException, evaluates an orElse spec
 * instead. Before orElse runs, the exception's requirement is stored as the "required" argument on
 * the input, so orElse can report what was missing. Other exceptions propagate.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.InputMapper;
import com.galmetro.ciim.jpt.RequirementNotMetException;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class RequireCatchSpec extends BasicSpec<Object> {

    private ComponentSpec<Object> value;
    private ComponentSpec<Object> orElse;

    @Override
    public Object getComponent(final Input input, final Context context) {

        final InputMapper mapper = context.inputMapper(input);

        try {
            // The try covers only the value spec, so a RequirementNotMetException thrown by orElse
            // in the catch block reaches the caller.
            return mapper.getComponent(this.value);
        }
        catch (RequirementNotMetException e) {

            // Expose the unmet requirement as the "required" argument, rendered with the configured toString method.
            input.argument("required", context.config().toStringMethod().apply(e.getRequired()));

            // Return the else value.
            return mapper.getComponent(this.orElse);
        }
    }
}
