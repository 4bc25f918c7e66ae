package com.seldeno.app.model.control;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.seldeno.app.model.entity.UserDevice;

import java.lang.ref.WeakReference;

/**
 * What runs before the user works with remotes: at start the customer is registered with the
 * report server and the locally queued usage reports are sent; each opened remote is reported.
 */
public class PreControl {

    private static final PreControl instance = new PreControl();

    private boolean inited = false;

    // The screen and the remote of the last user_device report.
    private WeakReference<Activity> lastHost = new WeakReference<>(null);
    private String lastShown;

    public static PreControl getInstance() {
        return instance;
    }

    /**
     * With a first-run dialog on screen nothing starts until it is gone: confirming it lets the
     * app run on, declining it finishes the activity, and then nothing is started.
     */
    public void init(final Activity activity, DialogFragment firstInDialog) {
        if (firstInDialog == null) {
            start();
            return;
        }
        firstInDialog.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                    start();
                }
            }
        });
    }

    private void start() {
        // Only once per process: MainActivity may be created again.
        if (inited) {
            return;
        }
        inited = true;
        ReportControl.getInstance().reportInit();
        ReportControl.getInstance().init();
    }

    /**
     * Called when a saved remote is shown; it is reported as one of the user's devices, once per
     * opening: the remote screen and its panel both call this for the same device, so a repeat
     * from the same screen with the same remote (did and rid) is not reported again.
     */
    public void apply(Activity host, UserDevice device) {
        if (device == null) {
            return;
        }
        String shown = device.getDid() + "/" + device.getRid();
        if (lastHost.get() == host && shown.equals(lastShown)) {
            return;
        }
        lastHost = new WeakReference<>(host);
        lastShown = shown;
        ReportControl.getInstance().reportRemote(device, null);
    }
}
