/*
 * Reads and writes one boolean preference key.
 */
package com.seldeno.app.utils.sharepre.edit;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

@SuppressLint("CommitPrefEdits")
public class SpBool extends SpImpl<Boolean> {

    public SpBool(SharedPreferences pref, String key) {
        super(pref, key);
    }

    @Override
    public Boolean get(Boolean def) {
        // getBoolean takes a primitive, so def must not be null. A missing key returns def.
        return getPref().getBoolean(key, def);
    }

    @Override
    public void set(Boolean bool) {
        Editor edit = getPref().edit();
        edit.putBoolean(key, bool);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply();
    }

}
