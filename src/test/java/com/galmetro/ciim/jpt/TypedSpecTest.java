/*
 * Runs one spec of each #type against a shared document and checks the result, showing what each
 * typed node reads and how it treats null, missing or unmatched values. Most cases use the default
 * Config; group sets pathNotFoundToNull and one invoke case uses a snake-case ObjectMapper.
 */
package com.galmetro.ciim.jpt;

import static com.galmetro.ciim.jpt.SpecRunner.config;
import static com.galmetro.ciim.jpt.SpecRunner.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TypedSpecTest {

	private static final String DATA = """
		{"name": "Ann", "none": null, "pet": {"name": "Rex"}, "m": {"a": 1, "b": 2}, "n": {"a": null},
		 "date": "2001-02-03 00:00 +0000", "tags": ["a", null, "b"],
		 "items": [{"k": "x", "v": 1}, {"k": "y", "v": 2}, {"k": "x", "v": 3}, {"v": 4}]}""";

	@Test
	void scopeAndRoot() {
		// scope moves $ to the pet while $$ still reads the root; root replaces the root, so both
		// $ and $$ read the pet.
		assertEquals(Map.of("pet", "Rex", "owner", "Ann"), run("""
			{"#type": "scope", "scope": "$.pet", "value": {"pet": "$.name", "owner": "$$.name"}}""", DATA));
		assertEquals(List.of("Rex", "Rex"), run("""
			{"#type": "root", "root": "$.pet", "spec": ["$.name", "$$.name"]}""", DATA));
	}

	@Test
	void forEachWithIndexAndIndices() {
		// &.index is the position in the innermost for_each and &.indices the positions from the
		// outer loop inward, so c in the second row is at 1, 0.
		assertEquals(List.of(
			List.of(Map.of("v", "a", "i", 0, "at", List.of(0, 0)), Map.of("v", "b", "i", 1, "at", List.of(0, 1))),
			List.of(Map.of("v", "c", "i", 0, "at", List.of(1, 0)))
		), run("""
			{"#type": "for_each", "values": "$.rows",
			 "spec": {"#type": "for_each", "values": "$.cells", "spec": {"v": "$", "i": "&.index", "at": "&.indices"}}}""",
			"""
			{"rows": [{"cells": ["a", "b"]}, {"cells": ["c"]}]}"""));
	}

	@Test
	void flatten() {
		// Lists are flattened at every depth, and the null from $.none adds nothing.
		assertEquals(List.of(1, 2, 3, 4), run("""
			{"#type": "flatten", "values": [[1, [2, 3]], [4], "$.none"]}""", DATA));
	}

	@Test
	void dates() {
		assertEquals(new Date(981158400000L), run("""
			{"#type": "date", "value": "$.date", "format": "yyyy-MM-dd HH:mm Z"}""", DATA));
		// A value that does not fit the format gives null, not an exception; date_long returns the
		// same instant as milliseconds.
		assertNull(run("""
			{"#type": "date", "value": "$.name", "format": "yyyy-MM-dd HH:mm Z"}""", DATA));
		assertEquals(981158400000L, run("""
			{"#type": "date_long", "value": "$.date", "format": "yyyy-MM-dd HH:mm Z"}""", DATA));
	}

	@Test
	void asListAsValueAndMerge() {
		// as_list wraps a lone value and as_value unwraps a one-element list; merge applies maps
		// in order, so the later b of 3 replaces 2.
		assertEquals(List.of("Ann"), run("""
			{"#type": "as_list", "values": "$.name"}""", DATA));
		assertEquals("Ann", run("""
			{"#type": "as_value", "value": ["$.name"]}""", DATA));
		assertEquals(Map.of("a", 1, "b", 3), run("""
			{"#type": "merge", "values": ["$.m", {"b": 3}]}""", DATA));
	}

	@Test
	void fallbackAndLiteral() {
		// The required null throws and the plain null is passed over, so fallback takes the name;
		// literal returns its value unread.
		assertEquals("Ann", run("""
			{"#type": "fallback", "strategies": ["[R]$.none", "$.none", "$.name"]}""", DATA));
		assertEquals("$.name", run("""
			{"#type": "literal", "value": "$.name"}""", DATA));
	}

	@Test
	void group() {
		final Config config = config().pathNotFoundToNull(true).build();
		// Groups keep item order; with pathNotFoundToNull the item lacking k is dropped unless
		// default_key names a group for it.
		final List<Object> xs = List.of(Map.of("k", "x", "v", 1), Map.of("k", "x", "v", 3));
		final List<Object> ys = List.of(Map.of("k", "y", "v", 2));
		assertEquals(Map.of("x", xs, "y", ys), run("""
			{"#type": "group", "values": "$.items", "by": "$.k"}""", DATA, config));
		assertEquals(Map.of("x", xs, "y", ys, "none", List.of(Map.of("v", 4))), run("""
			{"#type": "group", "values": "$.items", "by": "$.k", "default_key": "none"}""", DATA, config));
	}

	@Test
	void entries() {
		// Entries use the keys key and value unless renamed; the null value is checked through
		// text since Map.of rejects null.
		assertEquals(List.of(Map.of("key", "a", "value", 1), Map.of("key", "b", "value", 2)), run("""
			{"#type": "entries", "map": "$.m"}""", DATA));
		assertEquals(List.of(Map.of("name", "a", "count", 1), Map.of("name", "b", "count", 2)), run("""
			{"#type": "entries", "map": "$.m", "key": "name", "value": "count"}""", DATA));
		assertEquals("[{key=a, value=null}]", String.valueOf(run("""
			{"#type": "entries", "map": "$.n"}""", DATA)));
	}

	@Test
	void invokeAndDeclare() {
		// invoke runs a spec chosen at run time, here from an argument and then from a Config
		// property holding a plain map; declare sets arguments its value reads with &.
		assertEquals(Map.of("who", "Ann"), run("""
			{"#type": "invoke", "spec": "&.s", "args": {"s": {"#type": "literal", "value": {"who": "$.name"}}}}""", DATA));

		final Config snakeCase = Config.builder()
			.objectMapper(new ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE))
			.property("spec", Map.of("#type", "require_catch", "value", "[R]$.none", "or_else", "missing"))
			.build();
		assertEquals("missing", run("""
			{"#type": "invoke", "spec": "%.spec"}""", DATA, snakeCase));

		assertEquals("Hi Ann", run("""
			{"#type": "declare", "args": {"who": "$.name"}, "value": "Hi {&.who}"}""", DATA));
	}

	@Test
	void requirements() {
		assertThrows(RequirementNotMetException.class, () -> run("""
			{"#type": "require_throw", "value": "$.none"}""", DATA));
		// or_else replaces a thrown failure and can read the failed path through &.required.
		assertEquals("missing $.none", run("""
			{"#type": "require_catch", "value": {"#type": "require_throw", "value": "$.none"},
			 "or_else": "missing {&.required}"}""", DATA));
		assertEquals("Ann", run("""
			{"#type": "require_catch", "value": "[R]$.name", "or_else": "missing"}""", DATA));
		// require gives null when its require path is null, otherwise its value.
		assertNull(run("""
			{"#type": "require", "require": "$.none", "value": "$.name"}""", DATA));
		assertEquals("Ann", run("""
			{"#type": "require", "require": "$.pet", "value": "$.name"}""", DATA));
	}

	@Test
	void stringJoin() {
		assertEquals("Ann-Rex", run("""
			{"#type": "string_join", "values": ["$.name", "$.pet.name"], "delimiter": "-"}""", DATA));
		// on_null decides null elements: ignore skips them, empty gives an empty string,
		// output_null gives null and throw lets a NullPointerException escape.
		assertEquals("a-b", run("""
			{"#type": "string_join", "values": "$.tags", "delimiter": "-", "on_null": "ignore"}""", DATA));
		assertEquals("", run("""
			{"#type": "string_join", "values": "$.tags", "on_null": "empty"}""", DATA));
		assertNull(run("""
			{"#type": "string_join", "values": "$.tags", "on_null": "output_null"}""", DATA));
		assertThrows(NullPointerException.class, () -> run("""
			{"#type": "string_join", "values": "$.tags", "on_null": "throw"}""", DATA));
	}
}
