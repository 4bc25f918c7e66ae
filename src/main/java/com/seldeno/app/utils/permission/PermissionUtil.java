package com.seldeno.app.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.app.dialog.PermisstionDescDFT;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of one activity under one request code. The activity passes its
 * onRequestPermissionsResult here; the listener of the latest request gets the outcome.
 */
public class PermissionUtil {

    public interface OnPermissionListener {
        void onAllPermisstionGranted();

        void onPermisstionDeny(List<String> deniedList);
    }

    private final Activity activity;
    private final int requestCode;
    private OnPermissionListener listener;
    private PermisstionDescDFT descDft;

    public PermissionUtil(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String[] permissions, OnPermissionListener listener) {
        requestPermissions(null, permissions, listener);
    }

    /**
     * Asks only for the permissions not yet granted; with none missing the listener hears at once.
     * While the system dialog is up, desc (when given) is shown along the top of the screen.
     */
    public void requestPermissions(PermDesc desc, String[] permissions, OnPermissionListener listener) {
        this.listener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            if (listener != null) {
                listener.onAllPermisstionGranted();
            }
            return;
        }
        if (desc != null && activity instanceof FragmentActivity) {
            descDft = PermisstionDescDFT.newInstance(desc);
            descDft.show(((FragmentActivity) activity).getSupportFragmentManager(), PermisstionDescDFT.class.getSimpleName());
        }
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
    }

    /**
     * Returns whether the result belonged to this helper's request code.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return false;
        }
        if (descDft != null && descDft.isAdded()) {
            descDft.dismissAllowingStateLoss();
        }
        descDft = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (listener != null) {
            if (denied.isEmpty() && grantResults.length > 0) {
                listener.onAllPermisstionGranted();
            } else {
                listener.onPermisstionDeny(denied);
            }
        }
        return true;
    }
}
