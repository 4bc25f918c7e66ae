/*
 * Static helpers over a remote's learnt keys: find one key by its fkey, collect the keys not yet
 * added, and decide whether an fkey counts as a base key for a device type.
 */
package com.seldeno.app.activity.learn.util;

import android.text.TextUtils;

import com.seldeno.sdk.ircompat.engine.IRLearnable.IRLearntkey;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器学习按键的一些帮助方法
 */
public class RemoteKeysControl {
    /**
     * 获取遥控器中具体按键的信息
     */
    public static IRLearntkey getIRLearnKey(String internal_key_id, List<IRLearntkey> remoteKeys) {
        // Linear scan that returns the first match; TextUtils.equals lets a null id match a key
        // whose fkey is null, and null is returned when nothing matches.
        for (int i = 0; i < remoteKeys.size(); i++) {
            IRLearntkey irLearntkey = remoteKeys.get(i);
            if (TextUtils.equals(internal_key_id, irLearntkey.fkey)) {
                return irLearntkey;
            }
        }
        return null;
    }

    /**
     * 获取遥控器中可学习的全部按键
     */
    public static IRLearntkey[] getRemainedKeys(List<IRLearntkey> remoteKeys) {
        List<IRLearntkey> keys = new ArrayList<>();
        for (int i = 0; i < remoteKeys.size(); i++) {
            IRLearntkey irLearntkey = remoteKeys.get(i);
            // Keys whose isAdded is false are the ones still open for learning; they keep the
            // order of the input list.
            if (!irLearntkey.isAdded)
                keys.add(irLearntkey);
        }
        return keys.toArray(new IRLearntkey[0]);
    }

    public static boolean isBaseKey(int device_type, String fkey) {
        // Single digits are base keys only for device type 10; for other types, digits and "-/--"
        // are rejected. Every remaining key goes to isUISupportKey, which returns false, so the
        // digit case is the only true result.
        if (device_type == 10 && fkey.matches("[0-9]")) {
            return true;
        } else if ("-/--".equals(fkey) || fkey.matches("[0-9]")) {
            return false;
        } else {
            return isUISupportKey(device_type, fkey);
        }
    }

    public static boolean isUISupportKey(int device_type, String fkey) {
        return false;
    }
}
