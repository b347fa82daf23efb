/*
 * Wraps a fixed value taken from JSON and returns it unchanged on every evaluation, ignoring input
 * and context. @JsonValue serializes it back as that bare value.
 */
package com.galmetro.ciim.jpt.component.untyped;

import com.fasterxml.jackson.annotation.JsonValue;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class ValueUntypedSpec extends SingleSpec<Object> implements UntypedSpec<Object> {

    @JsonValue
    private Object value;

    @Override
    public Object asValue(final Input input, final Context context) {
        return value;
    }
}
