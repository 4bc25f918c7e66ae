package com.seldeno.sdk.ir;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Replaces a wildcard ("? extends X") by its bound, so the JSON layer reads an X.
 */
public class Wildcards {

    public static Type unwrap(Type type) {
        if (type instanceof WildcardType) {
            Type[] upper = ((WildcardType) type).getUpperBounds();
            return upper.length > 0 ? upper[0] : Object.class;
        }
        return type;
    }
}
