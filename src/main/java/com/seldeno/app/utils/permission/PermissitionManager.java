package com.seldeno.app.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * The permission sets the app asks for (location, calendar, pictures, camera), each through the
 * screen's PermissionUtil.
 */
public class PermissitionManager {

    public static final String TAG = "PermissitionManager";

    /**
     * A listener that only needs the granted case; a denial is logged.
     */
    public static abstract class OnPermissionListener2 implements PermissionUtil.OnPermissionListener {
        @Override
        public void onPermisstionDeny(List<String> deniedList) {
            Log.w(TAG, "onPermisstionDeny: " + deniedList);
        }
    }

    public static void requestLocation(PermissionUtil permissionUtil, PermissionUtil.OnPermissionListener listener) {
        permissionUtil.requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, listener);
    }

    public static void requestCalender(Activity activity, PermissionUtil permissionUtil, OnPermissionListener2 listener) {
        permissionUtil.requestPermissions(new String[]{
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, listener);
    }

    /**
     * Reading pictures: READ_MEDIA_IMAGES from Android 13, external storage before. type tells the
     * caller's use (0 photo match, 1 QR code picture) and does not change what is asked.
     */
    public static void requestImage(Activity activity, int type, PermissionUtil permissionUtil, OnPermissionListener2 listener) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionUtil.requestPermissions(new String[]{permission}, listener);
    }

    public static void requestCamera(Activity activity, PermissionUtil permissionUtil, OnPermissionListener2 listener) {
        permissionUtil.requestPermissions(new String[]{Manifest.permission.CAMERA}, listener);
    }
}
