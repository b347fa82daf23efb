/*
 * Calls JsonPathHelper directly on a parsed document to pin down how single and multiple reads
 * treat one, many, empty and null matches.
 */
package com.galmetro.ciim.jpt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.util.Collections;
import java.util.List;
import java.util.function.BinaryOperator;

import org.junit.jupiter.api.Test;

class JsonPathHelperTest {

	private final DocumentContext document = JsonPath.parse("""
		{"name": "Ann", "one": [7], "many": [1, 2, 3], "none": [], "nothing": null}""");

	@Test
	void readSingle() {
		final BinaryOperator<Object> sum = (a, b) -> (Integer) a + (Integer) b;
		assertEquals("Ann", JsonPathHelper.readSingle(document, "$.name", Converters.cast(), null));
		assertEquals("7", JsonPathHelper.readSingle(document, "$.one", Converters.convert(String.class, SpecRunner.OBJECT_MAPPER), null));
		// Three matches need the reducer: sum folds 1, 2, 3 into 6, and a null reducer throws
		// CannotReduceException; an empty array gives null even with a reducer.
		assertEquals(6, JsonPathHelper.<Integer>readSingle(document, "$.many", Converters.cast(), sum));
		assertThrows(CannotReduceException.class, () -> JsonPathHelper.readSingle(document, "$.many", Converters.cast(), null));
		assertNull(JsonPathHelper.readSingle(document, "$.none", Converters.cast(), sum));
	}

	@Test
	void readMany() {
		assertEquals(List.of("1", "2", "3"), JsonPathHelper.readMany(document, "$.many",
			Converters.convert(String.class, SpecRunner.OBJECT_MAPPER), list -> list.stream().map(Object::toString).toList()));
		// A lone scalar match comes back as a one-element list, and the empty list from the last
		// argument does not appear; a null match likewise gives a list holding one null.
		assertEquals(List.of("Ann"), JsonPathHelper.readMany(document, "$.name",
			Converters.<String>cast(), list -> List.of()));
		assertEquals(Collections.singletonList(null), JsonPathHelper.readMany(document, "$.nothing",
			Converters.cast(), list -> List.of()));
	}
}
