/*
 * Holds the SharedPreferences and key that each typed subclass reads and writes; both are fixed at
 * construction.
 */
package com.seldeno.app.utils.sharepre.edit;

import android.content.SharedPreferences;

public abstract class SpImpl<T> implements SpIface<T> {

    protected final SharedPreferences pref;
    protected final String key;

    public SpImpl(SharedPreferences pref, String key) {
        this.pref = pref;
        this.key = key;
    }

    public SharedPreferences getPref() {
        return pref;
    }

}
