package com.seldeno.app.constants.ble;

import java.util.HashMap;
import java.util.Map;

/**
 * Group whose keys are created on demand and cached by index.
 */
public abstract class BleKeyGroup2 implements BleKeyGroup {

    private Map<Integer, BleHidKey> map;

    /**
     * newKey runs at most once per index, and later calls return the cached instance. i is not
     * checked against size().
     */
    @Override
    public final BleHidKey keyAt(int i) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (map.containsKey(i)) {
            return map.get(i);
        }
        BleHidKey key = newKey(i);
        map.put(i, key);
        return key;
    }

    public abstract BleHidKey newKey(int i);
}
