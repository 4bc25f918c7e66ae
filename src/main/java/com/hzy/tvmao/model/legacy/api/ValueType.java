package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.utils.json.TypeReference;

import java.lang.reflect.Type;

/**
 * The type the data part of a reply is read into.
 */
public class ValueType<T> {

    private final Type type;

    private ValueType(Type type) {
        this.type = type;
    }

    public static <T> ValueType<T> from(Class<T> cls) {
        return new ValueType<T>(cls);
    }

    public static <T> ValueType<T> from(TypeReference<T> ref) {
        return new ValueType<T>(ref.getType());
    }

    public Type getType() {
        return type;
    }
}
