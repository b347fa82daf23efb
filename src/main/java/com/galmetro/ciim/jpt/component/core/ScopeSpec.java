/*
 * Narrows evaluation to a sub-object. The scope spec computes a value from the current input, and
 * the value spec is evaluated on an input derived from that value. A missing spec or a null scope
 * gives null.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.BasicSpec;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ScopeSpec extends BasicSpec<Object> {

    private ComponentSpec<?> scope;
    private ComponentSpec<?> value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        if (this.scope == null || this.value == null) {
            return null;
        }

        final Object scope = this.scope.getComponent(input, context);

        if (scope == null) {
            return null;
        }

        // This uses input.derive(scope) rather than a new Input as RootSpec does, so whatever
        // derive carries over from the current input stays available to the value spec.
        return this.value.getComponent(input.derive(scope), context);
    }
}
