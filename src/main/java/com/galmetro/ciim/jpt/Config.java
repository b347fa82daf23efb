/*
 * Immutable evaluation settings, created through the Lombok builder and read with fluent getters
 * such as objectMapper(). By default, missing paths throw, singleton collections are unboxed, and
 * values are stringified with Object::toString.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.PathNotFoundException;

import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;

@lombok.Builder
@lombok.Getter
@lombok.experimental.Accessors(fluent=true)
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PRIVATE)
public class Config {

    private final ObjectMapper objectMapper;
    private final BinaryOperator<Object> accumulator;

    @lombok.Builder.Default
	private final boolean pathNotFoundToNull = false;

	@lombok.Builder.Default
	private final boolean pathParseExceptionToNull = false;

	@lombok.Builder.Default
	private final boolean unboxSingletons = true;

	/**
	 * This handler is called before the pathNotFoundToNull decision, even when the exception is
	 * rethrown.
	 */
	private final Consumer<PathNotFoundException> pathNotFoundHandler;
	
	@lombok.Builder.Default
	private final Function<Object, String> toStringMethod = Object::toString;

	@lombok.Singular
	private final Map<String, Object> properties;
}
