/*
 * Unchecked exception built on RuntimeException, so callers need not declare it;
 * PathParseException extends it.
 */
package com.galmetro.ciim.jpt;

public class JptException extends RuntimeException {

	public JptException() {
		super();
	}

	public JptException(String message) {
		super(message);
	}

	public JptException(String message, Throwable cause) {
		super(message, cause);
	}
}
