/*
 * Pairs a Config with the spec being evaluated and owns one JsonPathReader, whose reader cache
 * lives as long as this Context.
 */
package com.galmetro.ciim.jpt;

@lombok.Builder
@lombok.Getter
@lombok.experimental.Accessors(fluent=true)
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PRIVATE)
public class Context {

	private final Config config;

	private final ComponentSpec<?> spec;

	public InputMapper inputMapper(Input input) {
		return new InputMapper(input, this);
	}

	private final JsonPathReader jsonPathReader = new JsonPathReader(this);
}
