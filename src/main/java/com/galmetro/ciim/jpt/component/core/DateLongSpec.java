/*
 * Turns a date string and a pattern into epoch milliseconds. It builds a DateSpec from the two
 * string specs and reads Date.getTime from that spec's result. A missing spec, a null input or a
 * failed parse yields null rather than a number.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.util.Date;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A convenience spec that calls {@link DateSpec} and returns the associated
 * time.
 */
@Setter(value = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DateLongSpec extends SingleSpec<Long> {

    private ComponentSpec<String> value;
    private ComponentSpec<String> format;

    @Override
    public Long asValue(final Input input, final Context context) {

        if (value == null || format == null) {
            return null;
        }

        // A new DateSpec is built on each call through its all-args constructor, holding the same
        // value and format specs as this one.
        final DateSpec dateSpec = new DateSpec(this.value, this.format);
        // The Optional turns a null Date from DateSpec into a null Long instead of failing on
        // getTime.
        return Optional.ofNullable(dateSpec.asValue(input, context)).map(Date::getTime).orElse(null);
    }
}
