/*
 * Finds the class given as a type argument to the superclass of an object's runtime class, e.g.
 * Integer for an anonymous subclass of DataStoreHelper<Integer>. getClazz reads the generic
 * superclass, takes the argument at the stored position, reduces it to a raw class with
 * getRawType, and caches the result.
 */
package com.seldeno.app.module.camera.util;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * 这个类主要用来获取泛型的数据类型，对子类来拿父类的泛型来使用
 */
public class GenericParamHelper {
    public static final String TAG = "GenericParamHelper";
    private final Object obj;
    private final int position;
    private Class clazz;

    public GenericParamHelper(Object obj, int position) {
        this.obj = obj;
        this.position = position;
    }

    /**
     * Parameterized types give their raw class, generic arrays an array class of the reduced
     * component, type variables Object, and wildcards their first upper bound; e.g. List<String>[]
     * gives List[].
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            // Type is a normal class.
            Log.d(TAG, "class");
            return (Class<?>)type;

        } else if (type instanceof ParameterizedType) {
            Log.d(TAG, "ParameterizedType");
            ParameterizedType parameterizedType = (ParameterizedType)type;
            return (Class<?>)parameterizedType.getRawType();

        } else if (type instanceof GenericArrayType) {
            Log.d(TAG, "GenericArrayType");
            Type componentType = ((GenericArrayType)type).getGenericComponentType();
            // A zero-length array is created only to obtain its array class.
            return Array.newInstance(getRawType(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            Log.d(TAG, "TypeVariable");
            return Object.class;

        } else if (type instanceof WildcardType) {
            Log.d(TAG, "WildcardType");
            // A wildcard with no written bound reports Object as its upper bound, so index 0
            // exists.
            return getRawType(((WildcardType)type).getUpperBounds()[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or " + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    public Class getClazz() {
        // Only a successful lookup is cached; a failed one is retried on each call.
        if (clazz != null) return clazz;
        Type superClazzType = obj.getClass().getGenericSuperclass();
        Log.d(TAG, "getClazz: " + superClazzType);
        Class clazz;
        // A plain Class superclass carries no type arguments, as when the object directly
        // instantiates the generic class.
        if (superClazzType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // A position beyond the argument count throws ArrayIndexOutOfBoundsException.
        Type typeArgument = ((ParameterizedType)superClazzType).getActualTypeArguments()[position];
        clazz = GenericParamHelper.getRawType(typeArgument);
        Log.d(TAG, "GenericParamHelper: " + clazz.toString());
        this.clazz = clazz;
        return clazz;
    }

}
