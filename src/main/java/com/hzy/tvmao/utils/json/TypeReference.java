/*
 * Captures a full generic Type, such as List<String>, either from the type argument of an
 * anonymous subclass or from a Type passed in. It keeps that type with its raw class and a cached
 * hash, so instances compare by the type they hold.
 */
package com.hzy.tvmao.utils.json;

import com.seldeno.sdk.ir.Types;
import com.seldeno.sdk.ir.Wildcards;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {
    final Type type;

    public TypeReference() {
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) Types.rawTypeOf(this.type);
        // Computed once here and returned unchanged by hashCode.
        this.hashCode = this.type.hashCode();
    }

    public static Type getSuperclassTypeParameter(Class<?> subclass) {
        // For new TypeReference<List<String>>(){} the generic superclass is
        // TypeReference<List<String>>, whose first argument is List<String>. A direct new
        // TypeReference() without a subclass has Object as its superclass, a plain Class, and
        // fails with RuntimeException.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    final Class<? super T> rawType;
    final int hashCode;

    public TypeReference(Type type) {
        this.type = Types.canonicalize(Wildcards.unwrap(type));
        this.rawType = (Class<? super T>) Types.rawTypeOf(this.type);
        this.hashCode = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeReference && Types.equals(type, ((TypeReference<?>)o).type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final String toString() {
        return Types.typeToString(type);
    }

}
