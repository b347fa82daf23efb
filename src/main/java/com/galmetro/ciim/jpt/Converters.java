/*
 * Builds functions that turn a raw read value into a typed one, by unchecked cast or Jackson
 * conversion.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.function.Function;

public class Converters {
	public static <T> Function<Object, T> cast() {
		return value -> (T) value;
	}

	public static <T> Function<Object, T> convert(Class<T> jClass, ObjectMapper objectMapper) {
		return value -> objectMapper.convertValue(value, jClass);
	}
}
