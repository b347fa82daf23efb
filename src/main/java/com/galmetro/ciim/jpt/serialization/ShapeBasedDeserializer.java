/*
 * Turns one JSON value into T by its shape: the value is read as a tree, then an object becomes a
 * Map with string keys, an array a List, and a scalar a V. Each conversion goes through the
 * context, using element types that subclasses supply, and the result is passed to the matching
 * subclass hook.
 */
package com.galmetro.ciim.jpt.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * T is the result; M, L and V are the map value, list element and scalar types the three hooks
 * receive.
 */
public abstract class ShapeBasedDeserializer<T, M, L, V> extends StdDeserializer<T> {

	protected ShapeBasedDeserializer(Class<?> vc) {
		super(vc);
	}
	
	protected ShapeBasedDeserializer(JavaType valueType) {
		super(valueType);
	}
	
	protected ShapeBasedDeserializer(StdDeserializer<?> src) {
		super(src);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final T deserialize(JsonParser jp, DeserializationContext ctxt)
		throws IOException {
		
		TreeNode tree = jp.readValueAsTree();
		// readTreeAsValue needs a JsonNode, so this cast relies on the parser's codec producing
		// JsonNode trees.
		JsonNode node = (JsonNode)tree;
		
		if (tree.isObject()) {
			// For {"a":1} the hook gets a map with key a and 1 converted to the type from
			// getMapValueType.
			Map<String, M> mapNode = ctxt.readTreeAsValue(node, ctxt.getTypeFactory().constructMapType(Map.class, ctxt.constructType(String.class), getMapValueType(ctxt.getTypeFactory())));
			return deserializeMap(mapNode);
		} else  if (tree.isArray()) {
			List<L> listNode = ctxt.readTreeAsValue(node, ctxt.getTypeFactory().constructCollectionType(List.class, getListValueType(ctxt.getTypeFactory())));
			return deserializeList(listNode);
		} else if (tree.isValueNode()) {
			V valueNode = ctxt.readTreeAsValue(node, getValueType(ctxt.getTypeFactory()));
			return deserializeValue(valueNode);
		} else {
			// A tree that is not an object, an array or a value node yields null.
			return null;
		}
	}

	// Methods for overriding.
	protected abstract T deserializeMap(final Map<String, M> mapNode);
	protected abstract T deserializeList(final List<L> listNode);
	protected abstract T deserializeValue(final V valueNode);
	
	// Construction methods for types.
	protected abstract JavaType getMapValueType(TypeFactory typeFactory);
	protected abstract JavaType getListValueType(TypeFactory typeFactory);
	protected abstract JavaType getValueType(TypeFactory typeFactory);
	
	
	
}
