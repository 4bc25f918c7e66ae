package com.hzy.tvmao.utils.permission;

/**
 * Provides access to the Android onRequestPermissionsResult() method.
 *
 */
public interface PermissionResultListener {
    /**
     * @see ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
