/*
 * Reacts to the permission request of PreviewActivity: when every permission is granted it starts
 * the preview, otherwise it shows a short toast naming the denied permissions.
 */
package com.hzy.tvmao.view.activity.match;

import android.widget.Toast;

import com.hzy.tvmao.utils.permission.PermissionHelper;

import java.util.List;

class PermissionCallback implements PermissionHelper.PermissionResultCallback {
    final PreviewActivity activity;

    PermissionCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllGranted() {
        activity.startPreview();
    }

    @Override
    public void onPermissionsDenied(List<String> deniedes) {
        Toast.makeText(activity, "缺少权限:" + deniedes, Toast.LENGTH_SHORT).show();
    }
}
