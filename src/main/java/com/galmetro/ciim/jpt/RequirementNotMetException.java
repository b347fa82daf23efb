/*
 * Signals a failed requirement and carries an arbitrary Object, which may be null, that can be
 * read back with getRequired alongside the usual message and cause.
 */
package com.galmetro.ciim.jpt;

public class RequirementNotMetException extends JptException {

	private final Object required;
	
	public RequirementNotMetException(Object required) {
		super();
		this.required = required;
	}

	public RequirementNotMetException(Object required, String message) {
		super(message);
		this.required = required;
	}
	
	public RequirementNotMetException(Object required, String message, Throwable cause) {
		super(message, cause);
		this.required = required;
	}
	
	public Object getRequired() {
		return required;
	}
}
