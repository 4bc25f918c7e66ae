package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Resolves the class of a type argument of an object's generic superclass.
 */
public class GenericParamHelper {

    private final Object owner;
    private final int typeArgIndex;
    private Class cachedClass;

    /**
     * typeArgIndex is a zero-based index into the direct superclass's type arguments.
     */
    public GenericParamHelper(Object instance, int typeArgIndex) {
        this.owner = instance;
        this.typeArgIndex = typeArgIndex;
    }

    /**
     * Returns the {@link Class} of the type argument at {@code typeArgIndex} of the
     * owner's generic superclass, caching the result.
     *
     * @throws RuntimeException if the superclass has no type parameter
     */
    public Class getClazz() {
        // Only successful lookups are cached; failures are tried again on every call.
        if (cachedClass != null) {
            return cachedClass;
        }
        Type superclass = owner.getClass().getGenericSuperclass();
        Log.d("GenericParamHelper", "getClazz: "+superclass);
        // A non-parameterised superclass is a plain Class. The owner must be a subclass that fixes
        // the type argument, such as an anonymous class new Foo<Bar>(){}.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the direct superclass is inspected. An out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[typeArgIndex];
        Class clazz = getRawClass(type);
        Log.d("GenericParamHelper", "GenericParamHelper: "+clazz.toString());
        cachedClass = clazz;
        return clazz;
    }

    /**
     * Returns the raw class of a {@link Class}, {@link ParameterizedType},
     * {@link GenericArrayType}, {@link TypeVariable} or {@link WildcardType}.
     *
     * @param type the {@link Type} from which to extract
     * @return the extracted class
     * @throws IllegalArgumentException for any other kind of type
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            Log.d("GenericParamHelper","class");
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            Log.d("GenericParamHelper","ParameterizedType");
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Log.d("GenericParamHelper","GenericArrayType");
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // Builds the array class from a zero-length instance; for example, List<String>[]
            // gives List[].class.
            return Array.newInstance(getRawClass(componentType), 0).getClass();
        } else if (type instanceof TypeVariable) {
            Log.d("GenericParamHelper","TypeVariable");
            // Type variables are not resolved and map to Object.
            return Object.class;
        } else if (type instanceof WildcardType) {
            Log.d("GenericParamHelper","WildcardType");
            // Uses the first upper bound; ? super X has upper bound Object, so it yields
            // Object.class.
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

}
