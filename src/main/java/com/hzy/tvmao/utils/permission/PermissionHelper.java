/*
 * Runs runtime permission requests for an activity or fragment. The constructor wraps either one
 * in a PermissionHost and keeps the request code. requestPermissions asks the host only for
 * permissions not yet granted, or reports success at once. The answer comes back through
 * onRequestPermissionsResult, which is reached when the host's registrar forwards results to this
 * helper. The callback is a single field, so each helper follows one outstanding request at a
 * time.
 */
package com.hzy.tvmao.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Simplifies the process of requesting runtime permissions.
 */
public class PermissionHelper implements PermissionResultListener {

    //region Interface
    public interface PermissionResultCallback {
        void onPermissionsDenied(List<String> permissions);

        void onAllGranted();
    }
    //endregion

    //region Interface PermissionHost
    public interface PermissionHost {
        //region Methods
        void requestPermissions(String[] permissions, int requestCode);

        Context getContext();

        PermissionResultRegistrar getRegistrar();
        //endregion
    }
    //endregion

    //region Members
    private PermissionHost host;
    /**
     * Used for the request and matched against incoming results, so that results with other codes
     * are ignored.
     */
    private int requestCode;
    private PermissionResultCallback callback;
    //endregion

    //region Constructors

    public PermissionHelper(Activity activity, int requestCode) {
        this.requestCode = requestCode;

        this.host = createActivityHost(activity);
    }

    public PermissionHelper(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;

        this.host = createFragmentHost(fragment);
    }
    //endregion

    //region Static
    public static boolean hasPermission(Context context, String permission) {
        // Works on every API level, because ContextCompat handles the platform check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    //region Methods

    private void requestPermissionsInternal(PermissionHost host, String[] permissions, PermissionResultCallback callback) {
        PermissionResultRegistrar registrar = host.getRegistrar();

        if (registrar != null) {
            // Registration repeats on every request; how duplicates are kept depends on the
            // registrar.
            registrar.registerResultListener(this);
        }

        // Replaces any earlier callback, so a still-pending earlier request with the same code
        // reports to this newest callback.
        this.callback = callback;

        // Before Android 6.0 permissions are granted at install time, so success is reported right
        // away without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permsRequired = new ArrayList<>();
            for (String permission : permissions) {
                // For example, asking for CAMERA and RECORD_AUDIO when CAMERA is already granted
                // requests only RECORD_AUDIO.
                if (!hasPermission(host.getContext(), permission)) {
                    permsRequired.add(permission);
                }
            }
            if (permsRequired.size() > 0) {
                String[] list = permsRequired.toArray(new String[permsRequired.size()]);
                host.requestPermissions(list, requestCode);
            } else if (this.callback != null) {
                this.callback.onAllGranted();
            }
        } else if (this.callback != null) {
            this.callback.onAllGranted();
        }
    }

    public void requestPermissions(String[] permissions, PermissionResultCallback callback) {
        requestPermissionsInternal(this.host, permissions, callback);
    }
    //endregion

    //region PermissionResultListener

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The returned flag tells the registrar whether this helper handled the result.
        boolean hasRequestCode = requestCode == this.requestCode;

        if (hasRequestCode) {
            List<String> permissionList = new ArrayList<>();

            // Pairs each grant result with the permission at the same index, so the two arrays
            // must be the same length.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // If any permission is denied, only the denied ones are reported and onAllGranted is
            // not called.
            // Empty result arrays mean the request was interrupted and count as a denial.
            if (permissionList.size() > 0 || grantResults.length == 0) {
                if (this.callback != null) {
                    // The denied list is empty when the arrays were empty, which means the request
                    // was interrupted.
                    this.callback.onPermissionsDenied(permissionList);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onAllGranted();
                }
            }
        }
        // Returns true for a matching code even when no callback is set.
        return hasRequestCode;
    }
    //endregion

    //region Static Member Methods
    private static PermissionHost createActivityHost(Activity activity) {
        return new ActivityPermissionHost(activity);
    }

    private static PermissionHost createFragmentHost(Fragment fragment) {
        return new FragmentPermissionHost(fragment);
    }
    //endregion
}
