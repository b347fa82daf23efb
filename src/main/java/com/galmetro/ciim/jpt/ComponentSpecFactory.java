/*
 * Loading contract for component specs: an implementation supplies only typed InputStream parsing,
 * and the defaults build resource, file and Object-typed loading on top of it.
 */
package com.galmetro.ciim.jpt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface ComponentSpecFactory {

	ComponentSpecFactory INSTANCE = new DefaultComponentSpecFactory();
	
	<T> ComponentSpec<T> load(Class<T> jClass, final InputStream inputStream);

	/**
	 * This goes through ComponentSpec.load and therefore through the shared INSTANCE, not through
	 * this factory's own load.
	 */
	default <T> ComponentSpec<T> loadResource(Class<T> jClass, final String resourcePath) {
		return ComponentSpec.load(jClass, ComponentSpecFactory.class.getClassLoader().getResourceAsStream(
			resourcePath
		));
	}

	default <T> ComponentSpec<T> loadFile(Class<T> jClass, String filePath) {
		try {
			// The stream is closed once load returns, so load must consume it fully before
			// returning.
			try (final FileInputStream inputStream = new FileInputStream(filePath)) {
				return ComponentSpec.load(jClass, inputStream);
			}
		} catch (IOException e) {
			// The checked IOException is wrapped so that callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
	
	default ComponentSpec<Object> load(final InputStream inputStream) {
		return load(Object.class, inputStream);
	}

	default ComponentSpec<Object> loadResource(final String resourcePath) {
		return ComponentSpec.loadResource(Object.class, resourcePath);
	}

	default ComponentSpec<Object> loadFile(final String filePath) {
		return ComponentSpec.loadFile(Object.class, filePath);
	}
}
