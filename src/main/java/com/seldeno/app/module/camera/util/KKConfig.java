/*
 * Reports isShowRemoteTest as false on every call.
 */
package com.seldeno.app.module.camera.util;

public class KKConfig {
    public static boolean isShowRemoteTest() {
        return false;
    }
}
