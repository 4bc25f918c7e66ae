/*
 * Builds one IntentFilter from all the given action strings and registers the receiver for them.
 */
package com.seldeno.app.utils.compat;

import androidx.core.content.ContextCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class CompatUtil {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        // From API 26 on, registration goes through ContextCompat with the exported flag. Older
        // versions use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver,filter);
        }
    }
}
