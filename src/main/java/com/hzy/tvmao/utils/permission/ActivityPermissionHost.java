/*
 * Adapts an Activity to PermissionHelper.PermissionHost. Requests go through ActivityCompat with
 * the caller's request code, and the activity itself serves as the Context. The activity is
 * offered as the result registrar only when it implements PermissionResultRegistrar.
 */
package com.hzy.tvmao.utils.permission;

import android.app.Activity;
import android.content.Context;
import androidx.core.app.ActivityCompat;

/**
 * Permission host backed by an activity.
 */
class ActivityPermissionHost implements PermissionHelper.PermissionHost {

    //region Members
    final Activity activity;
    //endregion

    //region Constructors
    ActivityPermissionHost(Activity activity) {
        this.activity = activity;
    }
    //endregion

    //region PermissionHost

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public PermissionResultRegistrar getRegistrar() {
        // Null makes PermissionHelper skip registering itself as a result listener for this host.
        return activity instanceof PermissionResultRegistrar ? (PermissionResultRegistrar)activity : null;
    }

    //endregion
}
