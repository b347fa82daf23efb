package com.galmetro.ciim.jpt;

import com.jayway.jsonpath.DocumentContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BinaryOperator;
import java.util.function.Function;

/**
 * Reads a JSON path from a Jayway document and shapes the result: readSingle collapses a list to
 * one converted value, while readMany returns a list either way.
 */
public class JsonPathHelper {

	public static <T> T readSingle(
		DocumentContext context, String path, Function<Object, T> converter, BinaryOperator<Object> accumulator
	) {
		Object value = context.read(path);
		// An empty list gives null without calling the converter, and a one-element list is
		// unwrapped.
		if (value instanceof List) {

			final ArrayList<Object> list = new ArrayList<>((List<?>) value);
			if (list.isEmpty()) {
				return null;
			}
			
			if (list.size() > 1) {
				if (accumulator == null) {
					throw new CannotReduceException();
				}
				
				// With [1, 2, 3] and a summing accumulator, this yields 6 before conversion.
				value = list.stream().reduce(accumulator).orElse(null);
			} else {
				value = list.get(0);
			}
		}
		return converter.apply(value);
	}

	public static <T> List<T> readMany(
		DocumentContext context, String path, Function<Object, T> singleConverter, Function<List<?>, List<T>> manyConverter
	) {
		Object value = context.read(path);
		if (value instanceof List<?> list) {
			return manyConverter.apply(list);
		}
		// A non-list result is converted alone and wrapped as a one-element list.
		return Collections.singletonList(singleConverter.apply(value));
	}
}
