/*
 * Evaluates a value spec through the input mapper and throws RequirementNotMetException, carrying
 * that spec, when the result is null. RequireCatchSpec catches this exception and switches to its
 * orElse spec.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.RequirementNotMetException;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import java.util.Optional;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class RequireThrowSpec extends BasicSpec<Object> {

    private ComponentSpec<Object> value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        // A null value field is passed to the mapper as it is, and the mapper's result decides
        // whether the exception is thrown.
        return Optional.ofNullable(context.inputMapper(input).getComponent(this.value))
            .orElseThrow(() -> new RequirementNotMetException(this.value));
    }
}
