package com.seldeno.app.utils.otg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import com.seldeno.app.utils.ir.BaseIrManager;
import com.seldeno.app.utils.ir.IrScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the screen upside down while the current emitter points the other way (a USB dongle sends
 * from the bottom of the phone), so the remote is held with the emitter towards the device.
 */
public class ReverseUtil {

    private static final List<ReverseUtil> watchers = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Activity activity;

    /**
     * Reads the direction of the scanner's current manager; call it before the activity's
     * super.onCreate.
     */
    public static void onSetOrientation(Activity activity) {
        BaseIrManager current = IrScanner.getInstance().getCurrent();
        boolean reverse = current != null && current.getDirection() == BaseIrManager.DIRECTON_REVERSE;
        activity.setRequestedOrientation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The current manager changed: every watched screen sets its orientation again, on the main
     * thread.
     */
    public static void notifyReverse(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<ReverseUtil> copy;
                synchronized (watchers) {
                    copy = new ArrayList<>(watchers);
                }
                for (ReverseUtil watcher : copy) {
                    if (watcher.activity != null) {
                        onSetOrientation(watcher.activity);
                    }
                }
            }
        });
    }

    public void watchUI(Activity activity) {
        this.activity = activity;
        synchronized (watchers) {
            watchers.add(this);
        }
    }

    public void unregister() {
        synchronized (watchers) {
            watchers.remove(this);
        }
        activity = null;
    }
}
