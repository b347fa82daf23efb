/*
 * Carries a stack of values plus named arguments through a nested walk. derive returns a new Input
 * whose unmodifiable stack has the value pushed on top and whose arguments are a deep
 * serialization copy, so later changes on either side stay separate. argument, arguments and index
 * change this instance in place and return it for chaining.
 */
package com.galmetro.ciim.jpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.lang3.SerializationUtils;

@lombok.Getter
@lombok.experimental.Accessors(fluent=true)
public class Input {

	private final List<Object> stack;

	private final Map<String, Object> arguments;

	public Input(Object value) {
		stack = Stream.of(value).toList();
		arguments = new LinkedHashMap<>();
	}

	public Input derive(Object value) {
		return new Input(
			Stream.concat(stack.stream(), Stream.of(value)).toList(),
			SerializationUtils.clone((HashMap<String, Object>) arguments)
		);
	}

	public Input argument(String key, Object value) {
		arguments.put(key, value);
		return this;
	}

	public Input arguments(Map<String, Object> arguments) {
		this.arguments.putAll(arguments);
		return this;
	}
	
	/**
	 * Overwrites "index" with the latest value and appends each value to "indices", which is
	 * created on first use; calling 2 then 5 leaves index 5 and indices [2, 5].
	 */
	public Input index(int i) {
		// Set as "index" but also add to "indices".
		argument("index", i);
		
		@SuppressWarnings("unchecked")
		List<Integer> indices = (List<Integer>) this.arguments.computeIfAbsent("indices", (k) -> {
			return new ArrayList<Integer>();
		});
		
		// Add to list.
		indices.add(i);
		return this;
	}
	
	private Input(List<Object> stack, Map<String, Object> arguments) {
		this.stack = stack;
		this.arguments = arguments;
	}
}
