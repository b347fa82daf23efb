/*
 * Reads JsonPath expressions from arbitrary Java objects by serialising each object to JSON with
 * the configured ObjectMapper and parsing the JSON once into a DocumentContext. ObjectReaders are
 * cached per value, so repeated reads of the same object skip re-serialisation. read applies
 * singleton unboxing and then each Flag in order, while scan handles missing paths according to
 * Config.
 */
package com.galmetro.ciim.jpt;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;
import com.galmetro.ciim.jpt.path.Flag;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

@lombok.RequiredArgsConstructor
public class JsonPathReader {

    private final Context context;

    /**
     * Entries are keyed by the value's equals and hashCode, and nothing removes them, so each
     * reader lives as long as this JsonPathReader.
     */
    private final Map<Object, ObjectReader> _readerCache = new LinkedHashMap<>();

    /**
     * A null value is not found on the first call, so it reaches the ObjectReader constructor and
     * throws IllegalArgumentException.
     */
    public ObjectReader objectReader(Object value) {
        if (!_readerCache.containsKey(value)) {
            _readerCache.put(value, new ObjectReader(value));
        }

        return _readerCache.get(value);
    }

    private Object applyContext(Object value) {
        if (value == null) {
            return null;
        }

        // With unboxing enabled, a path result of [42] becomes 42, while [] and [1,2] remain
        // collections.
        if (context.config().unboxSingletons() && value instanceof Collection<?> collection && collection.size() == 1) {
            return collection.stream().findFirst().orElseThrow();
        }

        return value;
    }

    public class ObjectReader {
        
        private final DocumentContext documentContext;

        private ObjectReader(Object value) {

            if (value == null) {
                throw new IllegalArgumentException("Value cannot be null");
            }

            try {
                // Because the value is serialised and reparsed, the DocumentContext is a snapshot
                // taken when the reader was created.
                String json = context().config().objectMapper().writeValueAsString(value);
                documentContext = JsonPath.parse(json);
            } catch (JsonProcessingException e) {
                throw new RuntimeException(e);
            }
        }

        private Context context() {
            return JsonPathReader.this.context;
        }

        /**
         * Returns the raw JsonPath result without unboxing or flags.
         */
        public Object scan(String path) {
            try {
                return documentContext.read(path);
            } catch (PathNotFoundException e) {
                final Consumer<PathNotFoundException> handler = context().config().pathNotFoundHandler();
                if (handler != null) {
                    handler.accept(e);
                }

                // After the optional handler runs, a missing path becomes null only if
                // pathNotFoundToNull is set; otherwise the exception is rethrown.
                if (context().config().pathNotFoundToNull()) {
                    return null;
                }
                throw e;
            }
        }

        public Object read(String path, Flag... flags) {
            Object value = applyContext(scan(path));

            // Each flag receives the path and the previous flag's output, so the order of the
            // flags changes the result.
            for (Flag flag : flags) {
                value = flag.getOperator().apply(path, value);
            }

            return value;
        }
    }
}
