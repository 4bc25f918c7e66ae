/*
 * Capture callback with no overrides, so every capture event gets CaptureCallback's default no-op
 * handling.
 */
package com.hzy.tvmao.view.activity.match;

import android.hardware.camera2.CameraCaptureSession;

class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {
    final CaptureSessionCallback owner;

    CameraCaptureCallback(CaptureSessionCallback owner) {
        this.owner = owner;
    }
}
