/*
 * Checks that a spec without #type keeps its JSON shape, reading path strings and passing other
 * values through.
 */
package com.galmetro.ciim.jpt;

import static com.galmetro.ciim.jpt.SpecRunner.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UntypedSpecTest {

	private static final String ANN = """
		{"name": "Ann", "none": null}""";

	@Test
	void keepsShapeAndReadsPaths() {
		assertEquals(Map.of("who", "Ann", "k", 5), run("""
			{"who": "$.name", "k": 5}""", ANN));
		// A path that reads null is left out of a list.
		assertEquals(List.of("Ann", 2.5), run("""
			["$.name", "$.none", 2.5]""", ANN));
		assertEquals("Ann", run("\"$.name\"", ANN));
		assertEquals(5, run("5", ANN));
	}

	@Test
	void keysArePaths() {
		assertEquals(Map.of("Ann", 1), run("""
			{"{$.name}": 1}""", ANN));
		// Keys are filled from paths, so two keys that both become Ann throw
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> run("""
			{"{$.name}": 1, "Ann": 2}""", ANN));
	}
}
