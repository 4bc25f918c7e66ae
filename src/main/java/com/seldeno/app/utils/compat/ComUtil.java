/*
 * Small static helpers for Android plumbing. They register a receiver for a list of actions, show
 * a DialogFragment tagged with its own class name, and start an activity by class through an
 * explicit Intent.
 */
package com.seldeno.app.utils.compat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ComUtil {

    /**
     * An empty actions array yields a filter with no actions.
     */
    public static void registerReceiver(Context ctx, BroadcastReceiver receiver, String... actions) {
        IntentFilter flt = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            flt.addAction(actions[i]);
        }
        // From API 26 the registration goes through ContextCompat with RECEIVER_EXPORTED; older
        // versions use the plain Context call, which takes no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(ctx, receiver, flt, ContextCompat.RECEIVER_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, flt);
        }
    }

    public static void showDlgFt(FragmentManager supportFragmentManager, DialogFragment loadingDlg) {
        // Using the class name as tag lets the FragmentManager find this dialog later by that tag.
        loadingDlg.show(supportFragmentManager, loadingDlg.getClass().getName());
    }

    public static void startActivity(Context ctx, Class<? extends Activity> cls) {
        ctx.startActivity(new Intent(ctx, cls));
    }
}
