/*
 * Evaluates a list spec and an optional delimiter spec against the input and context, then joins
 * the resulting strings into one. A policy decides how null elements are handled. The delimiter
 * defaults to the empty string when no delimiter spec is set.
 */
package com.galmetro.ciim.jpt.component.core;

import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.component.archetype.SingleSpec;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class StringJoinSpec extends SingleSpec<String> {

    public enum OnNullResponse {
        OUTPUT_NULL,
        THROW,
        IGNORE,
        EMPTY;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    private ComponentSpec<String> values;
    private ComponentSpec<String> delimiter;
    /**
     * Defaults to IGNORE, which drops null elements before joining.
     */
    private OnNullResponse onNull = OnNullResponse.IGNORE;

    @Override
    public String asValue(final Input input, final Context context) {

        // With no values spec there is nothing to join, so the result is null rather than an empty
        // string.
        if (values == null) return null;

        // The lambda ignores its argument and evaluates the field. A delimiter spec that evaluates
        // to null also leaves the Optional empty, so it falls back to "".
        final String delimiter = Optional.ofNullable(this.delimiter)
                .map(v -> this.delimiter.asValue(input, context))
                .orElse("");

        final List<String> values = this.values.asList(input, context);

        if (values == null) return null;

        // With IGNORE no case in the switch matches, so control falls through to the join, which
        // filters nulls out. For example, ["a", null, "b"] with "," gives "a,b".
        if (values.contains(null)) {
            switch (onNull) {
                case OUTPUT_NULL:
                    return null;
                case EMPTY :
                    return "";
                case THROW:
                    throw new NullPointerException("Provided value is null");
            }
        }

        return Stream.ofNullable(values)
                .flatMap(Collection::stream)
                .filter(Objects::nonNull)
                .collect(Collectors.joining(delimiter));
    }
}
