/*
 * Reads and writes one int preference through the base class's preferences and key; set saves with
 * apply.
 */
package com.seldeno.app.utils.sharepre.edit;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Int preference stored under a single key.
 */
@SuppressLint("CommitPrefEdits")
public class SpInt extends SpImpl<Integer> {

    public SpInt(SharedPreferences pref, String key) {
        super(pref, key);
    }

    @Override
    public Integer get(Integer def) {
        // def must not be null, because getInt takes a primitive int; def is returned when the key
        // is absent.
        return getPref().getInt(key, def);
    }

    @Override
    public void set(Integer value) {
        Editor edit = getPref().edit();
        edit.putInt(key, value);
        // apply updates memory at once and the disk later, so a following get already sees the
        // value.
        edit.apply();
    }

}
