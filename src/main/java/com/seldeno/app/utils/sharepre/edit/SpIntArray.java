/*
 * Stores an int array under one key as a single comma-separated string.
 */
package com.seldeno.app.utils.sharepre.edit;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.seldeno.app.utils.Utils;

public class SpIntArray extends SpImpl<int[]> {

    public SpIntArray(SharedPreferences pref, String key) {
        super(pref, key);
    }

    @Override
    public void set(int[] ints) {
        Editor edit = getPref().edit();
        // Values are joined with commas, and get splits with the same separator.
        String str = Utils.getIntArrayString(ints, ",");
        edit.putString(key, str);
        edit.apply();
    }

    @Override
    public int[] get(int[] defVal) {
        String str = getPref().getString(key, null);
        // A missing key reads as null, and defVal is returned whenever Utils.parseIntArray yields
        // null.
        int[] parseIntArray = Utils.parseIntArray(str, ",");
        return parseIntArray == null ? defVal : parseIntArray;
    }
}
