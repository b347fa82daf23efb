/*
 * Checks how Config builder options change what a loaded spec yields, running each spec through
 * SpecRunner against one small JSON document.
 */
package com.galmetro.ciim.jpt;

import static com.galmetro.ciim.jpt.SpecRunner.config;
import static com.galmetro.ciim.jpt.SpecRunner.input;
import static com.galmetro.ciim.jpt.SpecRunner.mapper;
import static com.galmetro.ciim.jpt.SpecRunner.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jayway.jsonpath.PathNotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {

	private static final String DATA = """
		{"name": "Ann", "values": [1, 2, 3], "items": [{"k": "x", "v": 1}, {"k": "y", "v": 2}]}""";

	@Test
	void pathNotFound() {
		// By default a missing path throws; with pathNotFoundToNull the result is null, and the
		// handler still receives exactly one exception.
		assertThrows(PathNotFoundException.class, () -> run("\"$.missing\"", DATA));

		final List<PathNotFoundException> handled = new ArrayList<>();
		assertNull(run("\"$.missing\"", DATA, config().pathNotFoundToNull(true).pathNotFoundHandler(handled::add).build()));
		assertEquals(1, handled.size());
	}

	@Test
	void unboxSingletons() {
		final String spec = "\"$.items[?(@.k == 'y')].v\"";
		assertEquals(2, run(spec, DATA));
		// The filter matches one item, so the result is a one-element list; by default it is
		// unboxed to 2, and with unboxSingletons(false) it stays a list.
		assertEquals(List.of(2), run(spec, DATA, config().unboxSingletons(false).build()));
	}

	@Test
	void asValueReducesWithTheAccumulator() {
		final Config summing = config().accumulator((a, b) -> (Integer) a + (Integer) b).build();
		// With the summing accumulator, asValue folds 1, 2, 3 into 6; with no accumulator, three
		// values cannot be reduced and CannotReduceException is thrown.
		assertEquals(6, mapper("\"$.values[*]\"", input(DATA), summing).asValue());
		assertThrows(CannotReduceException.class, () -> mapper("\"$.values[*]\"", input(DATA), config().build()).asValue());
	}

	@Test
	void toStringMethodWritesPathsInsideText() {
		assertEquals("<Ann>: <[1,2,3]>", run("\"{$.name}: {$.values}\"", DATA,
			config().toStringMethod(value -> "<" + value + ">").build()));
	}
}
