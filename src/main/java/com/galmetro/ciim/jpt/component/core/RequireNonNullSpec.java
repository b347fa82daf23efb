/*
 * Evaluates a value spec only when a require spec yields a non-null result, and returns null
 * otherwise. Both specs run on the same input, and the require result is discarded once it has
 * been checked.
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
public class RequireNonNullSpec extends BasicSpec<Object> {

    private ComponentSpec<Object> require;
    private ComponentSpec<Object> value;

    @Override
    public Object getComponent(final Input input, final Context context) {

        if (this.require == null || this.value == null) {
            return null;
        }

        // Require is evaluated before value. If require returns null, the value spec never runs.
        final Object require = this.require.getComponent(input, context);

        if (require == null) {
            return null;
        }

        return this.value.getComponent(input, context);
    }
}
