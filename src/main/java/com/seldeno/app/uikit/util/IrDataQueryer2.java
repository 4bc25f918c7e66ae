package com.seldeno.app.uikit.util;

import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The query tool class of IrData (support for both fkey lookup method and fid lookup method)
 * Call setIrData first; until it has been called, the other query methods will fail.
 */
public class IrDataQueryer2<T extends IKKIrKey, K extends IKKIrData<T>> {

    /**
     * Modes are compared with ==, not as bit flags: FKEY | FID is 3 and builds neither map, so
     * pass BOTH for both.
     */
    public static final int BOTH = 0;
    public static final int FKEY = 1;
    public static final int FID = 1 << 1;

    private Map<String, T> keyMap;
    private Map<Integer, T> idMap;
    private K irDataWrapper;

    /**
     * target must already hold data. The copy shares the same data object but builds its own maps.
     */
    public static <T extends IKKIrKey, K extends IKKIrData<T>> IrDataQueryer2<T, K> from(IrDataQueryer2<T, K> target, int type) {
        IrDataQueryer2<T, K> queryer = new IrDataQueryer2<>();
        queryer.setIrData(target.irDataWrapper, type);
        return queryer;
    }

    public boolean containsFKey(String fkey) {
        return keyMap != null && keyMap.containsKey(fkey);
    }

    public Iterator<Map.Entry<String, T>> getFkeyMapIt() {
        return keyMap.entrySet().iterator();
    }

    /**
     * idMap exists only after setIrData with BOTH or FID; before that this throws
     * NullPointerException.
     */
    public T getIrKeyById(int id) {
        return idMap.get(id);
    }

    public T getIrKeyByKey(String key) {
        return keyMap.get(key);
    }

    /**
     * A map not chosen by type keeps whatever it held before. On a duplicate fkey or fid the later
     * key wins but keeps the first key's position.
     */
    public void setIrData(K data, int type) {
        this.irDataWrapper = data;
        int size = data.getKeys().size();
        List<T> keys = data.getKeys();

        if (type == BOTH || type == FKEY) {
            if (keyMap == null) {
                keyMap = new LinkedHashMap<>();
            } else {
                keyMap.clear();
            }
            for (int i = 0, k = size; i < k; i++) {
                T key = keys.get(i);
                keyMap.put(key.getFkey(), key);
            }
        }

        if (type == BOTH || type == FID) {
            if (idMap == null) {
                idMap = new LinkedHashMap<>();
            } else {
                idMap.clear();
            }
            for (int i = 0, k = size; i < k; i++) {
                T key = keys.get(i);
                idMap.put(key.getFid(), key);
            }
        }
    }

    /**
     * Returns -1 for a null key, else a bit set: 1 if the id map was updated, 2 if the fkey map was updated.
     */
    public int update(T key) {
        if (key == null) {
            return -1;
        }
        int res = 0;
        if (idMap != null) {
            idMap.put(key.getFid(), key);
            res |= 1;
        }
        if (keyMap != null) {
            keyMap.put(key.getFkey(), key);
            res |= 2;
        }
        return res;
    }

}
