/*
 * Re-roots evaluation. A root spec computes an object, and the inner spec is evaluated against a
 * new Input built from that object rather than one derived from the current input. A missing spec
 * or a null root gives null.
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
public class RootSpec extends BasicSpec<Object> {

    private ComponentSpec<Object> root;
    private ComponentSpec<Object> spec;

    @Override
    public Object getComponent(final Input input, final Context context) {

        if (this.root == null || this.spec == null) {
            return null;
        }

        final Object root = this.root.getComponent(input, context);

        if (root == null) {
            return null;
        }

        // This differs from ScopeSpec's input.derive: only the root object is passed on, so
        // nothing else from the outer input reaches the inner spec.
        return this.spec.getComponent(new Input(root), context);
    }
}
