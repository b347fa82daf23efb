/*
 * Reads a ComponentSpec of a caller-chosen element type from a stream using one shared Jackson
 * mapper, which package code can also reach through getObjectMapper.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.io.IOException;
import java.io.InputStream;

public class DefaultComponentSpecFactory implements ComponentSpecFactory {

	/**
	 * Properties use snake_case, enums match by toString, and unknown JSON fields are ignored
	 * instead of failing.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper()
		.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true)
		.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
		.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
	
	@Override
	public <T> ComponentSpec<T> load(Class<T> jClass, InputStream inputStream) {
		try {
			// The full type ComponentSpec<T> is built at runtime because a class literal cannot
			// carry its generic argument.
			return objectMapper.readValue(
				inputStream,
				objectMapper.getTypeFactory().constructParametricType(ComponentSpec.class, jClass)
			);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	ObjectMapper getObjectMapper() {
		return objectMapper;
	}
}
