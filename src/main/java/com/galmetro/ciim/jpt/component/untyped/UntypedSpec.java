/*
 * Marks component specs built from raw JSON values. Its Deserializer, attached through
 * @JsonDeserialize, supplies the three hooks ShapeBasedDeserializer calls. Maps become
 * MapUntypedSpec and lists become ListUntypedSpec. Single values become StringUntypedSpec for
 * strings and ValueUntypedSpec for anything else.
 */
package com.galmetro.ciim.jpt.component.untyped;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.galmetro.ciim.jpt.ComponentSpec;
import com.galmetro.ciim.jpt.serialization.ShapeBasedDeserializer;

import java.util.List;
import java.util.Map;

@JsonDeserialize(using = UntypedSpec.Deserializer.class)
public interface UntypedSpec<T> extends ComponentSpec<T> {

    class Deserializer extends ShapeBasedDeserializer<UntypedSpec<?>, ComponentSpec<?>, ComponentSpec<?>, Object> {

        /**
         * The target type passed to the base class is UntypedSpec<Object>.
         */
        public Deserializer() {
            super(TypeFactory.defaultInstance().constructParametricType(UntypedSpec.class, Object.class));
        }

        @Override
        protected UntypedSpec<?> deserializeMap(final Map<String, ComponentSpec<?>> map) {
            return new MapUntypedSpec(map);
        }

        @Override
        protected UntypedSpec<?> deserializeList(final List<ComponentSpec<?>> list) {
            return new ListUntypedSpec(list);
        }

        @Override
        protected UntypedSpec<?> deserializeValue(final Object value) {
            // Strings are split off into StringUntypedSpec. Every other value is kept unchanged
            // inside a ValueUntypedSpec.
            if (value instanceof String string) {
                return new StringUntypedSpec(string);
            }

            return new ValueUntypedSpec(value);
        }

        /**
         * Map entries are declared as ComponentSpec<Object> for the base class to read, matching
         * the field type of MapUntypedSpec.
         */
        @Override
        protected JavaType getMapValueType(final TypeFactory typeFactory) {
            return typeFactory.constructParametricType(ComponentSpec.class, Object.class);
        }

        @Override
        protected JavaType getListValueType(final TypeFactory typeFactory) {
            // List elements use the same ComponentSpec<Object> type, matching ListUntypedSpec's
            // field.
            return typeFactory.constructParametricType(ComponentSpec.class, Object.class);
        }

        @Override
        protected JavaType getValueType(final TypeFactory typeFactory) {
            return typeFactory.constructType(Object.class);
        }
    }

}
