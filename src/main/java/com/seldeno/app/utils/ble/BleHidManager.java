/*
 * Keeps one process-wide map from an int key to a BleHidUtil, reached through a single eagerly
 * created instance. getOrCreate returns the stored object or builds one from the context and
 * stores it, so later calls with the same key share it.
 */
package com.seldeno.app.utils.ble;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理接口HID的地方
 *
 */
public class BleHidManager {
    private static BleHidManager inst = new BleHidManager();

    public static BleHidManager getInstance() {
        return inst;
    }

    private Map<Integer, BleHidUtil> cache = new HashMap<>();

    private BleHidManager() {

    }

    public BleHidUtil get(int ir) {
        return cache.get(ir);
    }

    public BleHidUtil getOrCreate(int ir, Context context){
        BleHidUtil hidUtil = get(ir);
        if (hidUtil!=null) return hidUtil;
        hidUtil = new BleHidUtil(context);
        put(ir, hidUtil);
        return hidUtil;
    }

    public void put(int ir, BleHidUtil bleHidUtil){
        cache.put(ir, bleHidUtil);
    }
}
