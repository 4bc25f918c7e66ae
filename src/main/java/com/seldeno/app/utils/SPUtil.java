/*
 * Wraps one SharedPreferences file with typed getters and setters; each setter writes through a
 * fresh editor and apply. A shared instance uses the private "global" file. String arrays are
 * stored as a single string with "#~" after every item and split apart again by getStringArray.
 */
package com.seldeno.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldeno.app.MyApp;

/**
 * SharePreference Util
 */

public class SPUtil {
    private SharedPreferences sharedPreferences;
    /**
     * Created when the class loads, so MyApp.getContext() must already return a context before
     * SPUtil is first used.
     */
    private static SPUtil instance = new SPUtil();


    public SPUtil() {
        this(MyApp.getContext().getSharedPreferences("global", Context.MODE_PRIVATE));
    }

    /**
     * Lets callers work on a different preferences file instead of the shared one.
     */
    public SPUtil(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public void clear(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get already sees the change.
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Float getFloat(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    public Integer getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public String[] getStringArray(String key) {
        // A missing key yields [""], one empty string, not an empty array. The final "#~" ends the
        // last item and is removed before splitting, so it adds no extra item and empty items stay.
        String value = sharedPreferences.getString(key, "");
        if (value.endsWith("#~")) {
            value = value.substring(0, value.length() - 2);
        }
        return value.split("#~", -1);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Example: {"a", "", "b"} is stored as a#~#~b#~ and read back as the same three items. A null
     * or empty array writes nothing and leaves any old value in place. An item that contains #~
     * reads back as two items.
     */
    public void putStringArray(String key, String[] value) {
        if (value != null && value.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : value) {
                sb.append(s);
                sb.append("#~");
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, sb.toString());
            editor.apply();
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

}
