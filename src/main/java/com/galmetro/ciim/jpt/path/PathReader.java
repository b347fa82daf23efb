/*
 * Resolves an AtomicPath against one data source, and the factories supply the reader each
 * SourceType holds. Apart from none, each reader evaluates the path and its flags through the
 * context's JSON path reader. The object read is a stack entry, the config properties, the input
 * arguments or the context spec.
 */
package com.galmetro.ciim.jpt.path;

import com.galmetro.ciim.jpt.Context;
import com.galmetro.ciim.jpt.Input;
import com.galmetro.ciim.jpt.util.IndexUtility;

import java.util.Optional;

public interface PathReader {
    Object read(final Input input, final Context context, final AtomicPath path);

    public static PathReader none() {
        // NONE paths are literal text, so the path string is returned without evaluation.
        return (input,context,path) -> path.path();
    }

    public static PathReader stack() {
        // The stack index goes through IndexUtility.cyclic with the stack size. A null entry in
        // that slot yields null instead of a read.
        return (input,context,path) -> Optional.ofNullable(input
                .stack()
                .get(IndexUtility.cyclic(path.index(), input.stack().size())))
                .map(value -> context.jsonPathReader()
                        .objectReader(value)
                        .read(path.path(), path.flags()))
                .orElse(null);
    }

    public static PathReader property() {
        // When the config has no properties, the result is null rather than a read over a null
        // object.
        return (input,context,path) -> Optional
                .ofNullable(context.config().properties())
                .map(properties -> context.jsonPathReader()
                        .objectReader(properties)
                        .read(path.path(), path.flags()))
                .orElse(null);
    }

    public static PathReader argument() {
        return (input,context,path) -> context.jsonPathReader()
                .objectReader(input.arguments())
                .read(path.path(), path.flags());
    }

    public static PathReader spec() {
        return (input,context,path) -> context.jsonPathReader()
                .objectReader(context.spec())
                .read(path.path(), path.flags());
    }
}
