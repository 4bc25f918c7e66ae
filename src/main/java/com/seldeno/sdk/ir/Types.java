/*
 * Static wrappers that route type canonicalizing, raw-class lookup, type equality and type
 * printing to gson's internal $Gson$Types, so callers reach them through one class.
 */
package com.seldeno.sdk.ir;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Type helpers of the JSON layer (the gson ones).
 */
public class Types {

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> rawTypeOf(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean equals(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
