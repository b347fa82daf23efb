/*
 * Exercises path syntax inside specs: reading the input stack from a scope, the property, argument
 * and spec prefixes, paths embedded in text, and flags in square brackets.
 */
package com.galmetro.ciim.jpt;

import static com.galmetro.ciim.jpt.SpecRunner.config;
import static com.galmetro.ciim.jpt.SpecRunner.input;
import static com.galmetro.ciim.jpt.SpecRunner.mapper;
import static com.galmetro.ciim.jpt.SpecRunner.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PathTest {

	private static final String ANN = """
		{"name": "Ann", "none": null, "pet": {"name": "Rex"}, "dir": "C:\\\\tmp $1"}""";

	@Test
	void readsTheInputStack() {
		// Inside the scope, $ and $(1) read the pet while $$ and $(0) read the root; negative
		// indexes count back from the top, so $(-1) is the pet and $(-2) the root.
		assertEquals(List.of("Rex", "Ann", "Ann", "Rex", "Rex", "Ann"), run("""
			{"#type": "scope", "scope": "$.pet",
			 "value": ["$.name", "$$.name", "$(0)$.name", "$(1)$.name", "$(-1)$.name", "$(-2)$.name"]}""", ANN));
	}

	@Test
	void readsPropertiesArgumentsAndSpec() {
		final Config config = config().property("unit", "kg").build();
		// % reads a Config property, & an Input argument, and # another field of the spec itself.
		assertEquals(List.of("kg", 7), mapper("""
			["%.unit", "&.id"]""", input(ANN).argument("id", 7), config).getComponent());
		assertEquals(Map.of("version", 2, "v", 2), run("""
			{"version": 2, "v": "#.version"}""", ANN));
	}

	@Test
	void readsPathsInsideText() {
		assertEquals("Hi Ann and Rex!", run("\"Hi {$.name} and {$.pet.name}!\"", ANN));
		// One null value makes the whole text null, and a value holding a backslash and a dollar
		// sign must come through unchanged.
		assertNull(run("\"Hi {$.name} and {$.none}!\"", ANN));
		assertEquals("In C:\\tmp $1", run("\"In {$.dir}\"", ANN));
	}

	@Test
	void appliesFlags() {
		assertEquals("Ann", run("\"[R]$.name\"", ANN));
		assertThrows(RequirementNotMetException.class, () -> run("\"[R]$.none\"", ANN));

		// An unknown flag fails parsing with a message naming the path, unless
		// pathParseExceptionToNull turns the failure into null.
		final JptException e = assertThrows(JptException.class, () -> run("\"[Q]$.name\"", ANN));
		assertTrue(e.getMessage().startsWith("Could not parse path '[Q]$.name'"), e.getMessage());
		assertNull(run("\"[Q]$.name\"", ANN, config().pathParseExceptionToNull(true).build()));
	}
}
