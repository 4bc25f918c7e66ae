package com.seldeno.sdk.ir;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;

import java.util.UUID;

/**
 * Native side of the SDK: loads its libraries and keeps the client id.
 */
public class SdkNative {

    private static String clientUuid;

    /**
     * Loads a native library of the SDK. Where it is not packaged (as on a plain JVM) the
     * failure is logged and the callers' native methods stay unbound.
     */
    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (Throwable e) {
            Log.w(SdkLog.TAG, "native library " + name + " not loaded: " + e);
        }
    }

    /**
     * A random id made on first use and kept in the SDK's preferences, so it stays the same for
     * this installation.
     */
    public static synchronized String getClientUuid() {
        if (clientUuid == null) {
            Context context = KookongSDK.getContext();
            if (context == null) {
                return null;
            }
            SharedPreferences sp = context.getSharedPreferences("kksdk", Context.MODE_PRIVATE);
            clientUuid = sp.getString("uuid", null);
            if (clientUuid == null) {
                clientUuid = UUID.randomUUID().toString();
                sp.edit().putString("uuid", clientUuid).apply();
            }
        }
        return clientUuid;
    }
}
