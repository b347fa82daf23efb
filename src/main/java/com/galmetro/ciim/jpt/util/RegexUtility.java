/*
 * Small string helpers for building regular expressions.
 */
package com.galmetro.ciim.jpt.util;

public class RegexUtility {
	
	public static String escape(final String regex) {
		// We need escape the $
		return regex
			.replace("$", "\\$");
	}
	
	/**
	 * Anchors the pattern at both ends, so ab becomes ^ab$.
	 */
	public static String exact (final String regex) {
		return String.format("^%s$", regex);
	}
}
