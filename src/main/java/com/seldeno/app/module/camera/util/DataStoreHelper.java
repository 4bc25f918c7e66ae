/*
 * Reads and writes one preferences key through SPUtil, choosing the Boolean, String, Integer or
 * Float accessor from the class GenericParamHelper resolves for T. Resolution reads the generic
 * superclass of the runtime object, so T is found only when the instance is a subclass that fixes
 * T, such as an anonymous subclass; a plain instance fails with "Missing type parameter."
 */
package com.seldeno.app.module.camera.util;

import android.util.Log;

import com.seldeno.app.utils.SPUtil;

/**
 * 封装一个辅助类，方便对外存储的使用
 */
@SuppressWarnings("unchecked")
public class DataStoreHelper<T> {
    public static final String TAG = "DataStoreHelper";
    private final String key;
    /**
     * Position 0 picks the first type argument; the helper caches the class after the first
     * lookup.
     */
    private GenericParamHelper helper = new GenericParamHelper(this, 0);

    public DataStoreHelper(String key) {
        this.key = key;
    }

    public T get() {
        return get(null);
    }

    /**
     * An unsupported type throws before anything is stored.
     */
    public void set(T t) {
        Log.d(TAG, "get: " + helper.getClazz());
        if (helper.getClazz().equals(Boolean.class)) {
            SPUtil.getInstance().putBoolean(key, (Boolean)t);
        } else if (helper.getClazz().equals(String.class)) {
            SPUtil.getInstance().putString(key, (String)t);
        } else if (helper.getClazz().equals(Integer.class)) {
            SPUtil.getInstance().putInt(key, (Integer)t);
        } else if (helper.getClazz().equals(Float.class)) {
            SPUtil.getInstance().putFloat(key, (Float)t);
        } else {
            throw new RuntimeException("不支持的类型");
        }
    }

    /**
     * A null default becomes false, null, -1 or -1f depending on the type; any other type throws.
     */
    public T get(T a) {
        Log.d(TAG, "get: " + helper.getClazz());
        if (helper.getClazz().equals(Boolean.class)) {
            return (T)SPUtil.getInstance().getBoolean(key, a == null ? false : (Boolean)a);
        } else if (helper.getClazz().equals(String.class)) {
            return (T)SPUtil.getInstance().getString(key, a == null ? null : (String)a);
        } else if (helper.getClazz().equals(Integer.class)) {
            return (T)SPUtil.getInstance().getInt(key, a == null ? -1 : (Integer)a);
        } else if (helper.getClazz().equals(Float.class)) {
            return (T)SPUtil.getInstance().getFloat(key, a == null ? -1 : (Float)a);
        } else {
            throw new RuntimeException("不支持的类型");
        }
    }
}
