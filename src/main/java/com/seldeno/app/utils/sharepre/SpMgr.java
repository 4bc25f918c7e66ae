package com.seldeno.app.utils.sharepre;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldeno.app.MyApp;

/**
 * Hands out the app's preference files: "test" holds the debug and match switches, "remote" the
 * values kept per remote (timers, camera shutter settings, tip counters).
 */
public class SpMgr {

    private static SpMgr instance;

    public static SpMgr getInstance() {
        if (instance == null) {
            instance = new SpMgr();
        }
        return instance;
    }

    public SharedPreferences test() {
        return get("test");
    }

    public SharedPreferences remote() {
        return get("remote");
    }

    private SharedPreferences get(String name) {
        return MyApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
