/*
 * Reads and writes one string preference through the base class's preferences and key; set saves
 * with apply.
 */
package com.seldeno.app.utils.sharepre.edit;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * String preference stored under a single key.
 */
@SuppressLint("CommitPrefEdits")
public class SpStr extends SpImpl<String> {

    public SpStr(SharedPreferences pref, String key) {
        super(pref, key);
    }

    @Override
    public String get(String def) {
        // def, which may be null, is returned when the key is absent.
        return getPref().getString(key, def);
    }

    @Override
    public void set(String value) {
        Editor edit = getPref().edit();
        edit.putString(key, value);
        // apply updates memory at once and the disk later, so a following get already sees the
        // value.
        edit.apply();
    }

}
