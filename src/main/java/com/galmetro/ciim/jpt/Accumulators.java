package com.galmetro.ciim.jpt;

import java.util.function.BinaryOperator;

public class Accumulators {

	/**
	 * A merge function for maps whose keys must stay unique: it refuses to merge.
	 */
	public static <T> BinaryOperator<T> uniqueKeysMapMerger() {
		return (a, b) -> {
			throw new IllegalStateException(String.format("Duplicate key (attempted merging values %s and %s)", a, b));
		};
	}
}
