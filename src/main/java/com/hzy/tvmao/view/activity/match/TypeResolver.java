package com.hzy.tvmao.view.activity.match;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the class given as type argument number index to the generic superclass of owner's class
 * (for example Boolean for a subclass of DataStoreHelper&lt;Boolean&gt;).
 */
class TypeResolver {
    private final Object owner;
    private final int index;
    private Class<?> clazz;

    TypeResolver(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    Class<?> getClazz() {
        if (clazz == null) {
            Type superType = owner.getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[index];
                if (argument instanceof Class) {
                    clazz = (Class<?>) argument;
                } else if (argument instanceof ParameterizedType) {
                    clazz = (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
            if (clazz == null) {
                clazz = Object.class;
            }
        }
        return clazz;
    }
}
