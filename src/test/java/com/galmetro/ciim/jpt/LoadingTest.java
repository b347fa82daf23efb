/*
 * Checks that specs load from a stream, a classpath resource and a file path, and that each loaded
 * spec maps the same input alike.
 */
package com.galmetro.ciim.jpt;

import static com.galmetro.ciim.jpt.SpecRunner.config;
import static com.galmetro.ciim.jpt.SpecRunner.input;
import static com.galmetro.ciim.jpt.SpecRunner.stream;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LoadingTest {

	@Test
	void loadsFromStreamResourceAndFile() {
		// Each source must yield a spec that turns the name Ann into a map under the key who.
		for (final ComponentSpec<Object> spec : List.of(
			ComponentSpec.load(stream("{\"who\": \"$.name\"}")),
			ComponentSpec.loadResource("who.json"),
			ComponentSpec.loadFile("src/test/resources/who.json"))) {

			final Context context = Context.builder().config(config().build()).spec(spec).build();
			assertEquals(Map.of("who", "Ann"), context.inputMapper(input("{\"name\": \"Ann\"}")).getComponent());
		}
	}

	@Test
	void loadsTypedSpec() {
		// Loading with String.class lets asValue return a String, with the braced path filled in.
		final ComponentSpec<String> spec = ComponentSpec.load(String.class, stream("\"Hi {$.name}\""));
		final Context context = Context.builder().config(config().build()).spec(spec).build();

		final String value = context.inputMapper(input("{\"name\": \"Ann\"}")).asValue(spec);
		assertEquals("Hi Ann", value);
	}
}
