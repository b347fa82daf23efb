/*
 * Binds one Input and one Context so that specs can be evaluated without passing both every time.
 * A null spec yields an empty Optional or null instead of an exception. The no-argument methods
 * evaluate the context's own spec.
 */
package com.galmetro.ciim.jpt;

import java.util.List;
import java.util.Optional;

@lombok.RequiredArgsConstructor
public class InputMapper {

	private final Input input;
	private final Context context;

	/**
	 * An empty result means either that there was no spec or that the spec returned null, and
	 * callers cannot tell which.
	 */
	public <T> Optional<Object> getComponentOptional(ComponentSpec<T> spec) {
		return Optional.ofNullable(spec).map(s -> s.getComponent(input, context));
	}

	public <T> Optional<T> asValueOptional(ComponentSpec<T> spec) {
		return Optional.ofNullable(spec).map(s -> s.asValue(input, context));
	}

	public <T> Optional<List<T>> asListOptional(ComponentSpec<T> spec) {
		return Optional.ofNullable(spec).map(s -> s.asList(input, context));
	}

	public <T> Object getComponent(ComponentSpec<T> spec) {
		return getComponentOptional(spec).orElse(null);
	}

	public <T> T asValue(ComponentSpec<T> spec) {
		return asValueOptional(spec).orElse(null);
	}

	public <T> List<T> asList(ComponentSpec<T> spec) {
		return asListOptional(spec).orElse(null);
	}

	/**
	 * These use context.spec(), so they return null when the Context was built without a spec.
	 */
	public Object getComponent() {
		return getComponent(context.spec());
	}

	public Object asValue() {
		return asValue(context.spec());
	}

	public List<?> asList() {
		return asList(context.spec());
	}
}
