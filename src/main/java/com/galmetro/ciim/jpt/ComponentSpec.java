/*
 * Contract for a component that is evaluated against an Input and a Context in three forms: a raw
 * component, a single value, or a list. Jackson picks the concrete class from a "#type" property
 * in the JSON and falls back to UntypedSpec when that property is missing. The static loaders are
 * shortcuts that delegate to ComponentSpecFactory.INSTANCE, so every entry point shares one
 * factory.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.galmetro.ciim.jpt.component.core.AsListSpec;
import com.galmetro.ciim.jpt.component.core.AsValueSpec;
import com.galmetro.ciim.jpt.component.core.DateLongSpec;
import com.galmetro.ciim.jpt.component.core.DateSpec;
import com.galmetro.ciim.jpt.component.core.DeclareSpec;
import com.galmetro.ciim.jpt.component.core.EntriesSpec;
import com.galmetro.ciim.jpt.component.core.FallbackSpec;
import com.galmetro.ciim.jpt.component.core.FlattenSpec;
import com.galmetro.ciim.jpt.component.core.ForEachSpec;
import com.galmetro.ciim.jpt.component.core.GroupSpec;
import com.galmetro.ciim.jpt.component.core.InvokeSpec;
import com.galmetro.ciim.jpt.component.core.LiteralSpec;
import com.galmetro.ciim.jpt.component.core.MergeSpec;
import com.galmetro.ciim.jpt.component.core.RequireCatchSpec;
import com.galmetro.ciim.jpt.component.core.RequireNonNullSpec;
import com.galmetro.ciim.jpt.component.core.RequireThrowSpec;
import com.galmetro.ciim.jpt.component.core.RootSpec;
import com.galmetro.ciim.jpt.component.core.ScopeSpec;
import com.galmetro.ciim.jpt.component.core.StringJoinSpec;
import com.galmetro.ciim.jpt.component.untyped.UntypedSpec;

import java.io.InputStream;
import java.util.List;

/**
 * For example, {"#type": "for_each", ...} deserialises to a ForEachSpec, while an object without a
 * "#type" key becomes an UntypedSpec.
 */
@JsonTypeInfo(
	use = JsonTypeInfo.Id.NAME,
	property = "#type",
	defaultImpl = UntypedSpec.class)
@JsonSubTypes({
	// Each name maps to exactly one class, and names must stay unique so that Jackson can resolve
	// them; a new spec class is reachable from JSON only once it is registered here.
	@JsonSubTypes.Type(name = "scope", value = ScopeSpec.class),
	@JsonSubTypes.Type(name = "for_each", value = ForEachSpec.class),
	@JsonSubTypes.Type(name = "flatten", value = FlattenSpec.class),
	@JsonSubTypes.Type(name = "date", value = DateSpec.class),
	@JsonSubTypes.Type(name = "date_long", value = DateLongSpec.class),
	@JsonSubTypes.Type(name = "as_list", value = AsListSpec.class),
	@JsonSubTypes.Type(name = "as_value", value = AsValueSpec.class),
	@JsonSubTypes.Type(name = "merge", value = MergeSpec.class),
	@JsonSubTypes.Type(name = "root", value = RootSpec.class),
	@JsonSubTypes.Type(name = "fallback", value = FallbackSpec.class),
	@JsonSubTypes.Type(name = "group", value = GroupSpec.class),
	@JsonSubTypes.Type(name = "entries", value = EntriesSpec.class),
	@JsonSubTypes.Type(name = "literal", value = LiteralSpec.class),
	@JsonSubTypes.Type(name = "invoke", value = InvokeSpec.class),
	@JsonSubTypes.Type(name = "declare", value = DeclareSpec.class),
	@JsonSubTypes.Type(name = "require_throw", value = RequireThrowSpec.class),
	@JsonSubTypes.Type(name = "require_catch", value = RequireCatchSpec.class),
	@JsonSubTypes.Type(name = "string_join", value = StringJoinSpec.class),
	@JsonSubTypes.Type(name = "require", value = RequireNonNullSpec.class),
})
public interface ComponentSpec<T> {

	// The return type is declared Object rather than T, so callers cannot assume the raw result is
	// a T.
	public abstract Object getComponent(Input input, Context context);

	// Evaluates to one typed value.
	public abstract T asValue(Input input, Context context);

	// Evaluates to a typed list.
	public abstract List<T> asList(Input input, Context context);

	// The Class argument fixes the static type T of the returned spec.
	static <T> ComponentSpec<T> load(Class<T> jClass, final InputStream inputStream) {
		return ComponentSpecFactory.INSTANCE.load(jClass, inputStream);
	}

	// The path is resolved as a classpath resource.
	static <T> ComponentSpec<T> loadResource(Class<T> jClass, final String resourcePath) {
		return ComponentSpecFactory.INSTANCE.loadResource(jClass, resourcePath);
	}

	// The path is a file system path.
	static <T> ComponentSpec<T> loadFile(Class<T> jClass, String filePath) {
		return ComponentSpecFactory.INSTANCE.loadFile(jClass, filePath);
	}

	// These untyped variants fix T to Object.
	static ComponentSpec<Object> load(final InputStream inputStream) {
		return ComponentSpecFactory.INSTANCE.load(inputStream);
	}

	static ComponentSpec<Object> loadResource(final String resourcePath) {
		return ComponentSpecFactory.INSTANCE.loadResource(resourcePath);
	}

	static ComponentSpec<Object> loadFile(String filePath) {
		return ComponentSpecFactory.INSTANCE.loadFile(filePath);
	}
}
