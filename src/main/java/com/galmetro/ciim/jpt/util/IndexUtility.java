package com.galmetro.ciim.jpt.util;

public class IndexUtility {
	public static int cyclic (int index, int total) {
		
		if (total == 0) {
			return 0;
		}
		
		// Try to give an appropriate index value given the total.
		return (index % total + total) % total;
	}
}
