/*
 * Typed access to one preference key through PreferenceStore. On every get and set, the class that
 * typeResolver reports picks the store method. Only Boolean, String, Integer and Float are
 * handled, and any other type makes both methods throw a RuntimeException. get() is getOrDefault
 * with a null default.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.utils.PreferenceStore;

public class DataStoreHelper<T> {
    public DataStoreHelper(String key) {
        this.key = key;
    }

    private final String key;
    private TypeResolver typeResolver = new TypeResolver(this, 0);

    public T get() {
        return getOrDefault(null);
    }

    public void set(T value) {
        Log.d("DataStoreHelper", "get: " + typeResolver.getClazz());
        if (typeResolver.getClazz().equals(Boolean.class)) {
            PreferenceStore.getInstance().putBoolean(key, (Boolean) value);
        } else if (typeResolver.getClazz().equals(String.class)) {
            PreferenceStore.getInstance().putString(key, (String) value);
        } else if (typeResolver.getClazz().equals(Integer.class)) {
            PreferenceStore.getInstance().putInt(key, (Integer) value);
        } else if (typeResolver.getClazz().equals(Float.class)) {
            PreferenceStore.getInstance().putFloat(key, (Float) value);
        } else {
            throw new RuntimeException("不支持的类型");
        }
    }

    /**
     * A null default becomes false for Boolean, null for String and -1 for Integer and Float; e.g.
     * get() on an Integer key never stored returns -1.
     */
    public T getOrDefault(T defaultValue) {
        Log.d("DataStoreHelper", "get: " + typeResolver.getClazz());
        if (typeResolver.getClazz().equals(Boolean.class)) {
            return (T) (Boolean) PreferenceStore.getInstance().getBoolean(key, Boolean.valueOf(defaultValue == null ? false : (Boolean) defaultValue));
        } else if (typeResolver.getClazz().equals(String.class)) {
            return (T) PreferenceStore.getInstance().getString(key, defaultValue == null ? null : (String) defaultValue);
        } else if (typeResolver.getClazz().equals(Integer.class)) {
            return (T) (Integer) PreferenceStore.getInstance().getInt(key, defaultValue == null ? (-1) : (Integer) defaultValue);
        } else if (typeResolver.getClazz().equals(Float.class)) {
            // The int literal -1 is promoted by the conditional, so the Float default is -1.0f.
            return (T) (Float) PreferenceStore.getInstance().getFloat(key, defaultValue == null ? (-1) : (Float) defaultValue);
        } else {
            throw new RuntimeException("不支持的类型");
        }
    }


}
