/*
 * Test helper that turns spec and input text into results: run loads the spec from a UTF-8 stream,
 * builds a Context with the given or a default Config, and asks the InputMapper for its component.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Runs specs given as text the way a caller does: load, Config, Context, InputMapper.
 */
final class SpecRunner {

	/**
	 * One shared ObjectMapper parses every input and is also set on each Config that config()
	 * starts.
	 */
	static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	static Config.ConfigBuilder config() {
		return Config.builder().objectMapper(OBJECT_MAPPER);
	}

	static InputStream stream(final String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	static Input input(final String json) {
		try {
			return new Input(OBJECT_MAPPER.readValue(json, Object.class));
		} catch (JsonProcessingException e) {
			// Wraps the checked parse error so callers need no throws clause; malformed input JSON
			// fails the test with UncheckedIOException.
			throw new UncheckedIOException(e);
		}
	}

	static InputMapper mapper(final String spec, final Input input, final Config config) {
		return Context.builder().config(config).spec(ComponentSpec.load(stream(spec))).build().inputMapper(input);
	}

	static Object run(final String spec, final String json, final Config config) {
		return mapper(spec, input(json), config).getComponent();
	}

	static Object run(final String spec, final String json) {
		return run(spec, json, config().build());
	}
}
