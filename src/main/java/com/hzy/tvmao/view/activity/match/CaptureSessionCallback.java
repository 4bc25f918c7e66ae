package com.hzy.tvmao.view.activity.match;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

/**
 * The preview session is ready: it is kept on the camera helper and the preview request repeats
 * on it (frames are reported to CameraCaptureCallback).
 */
class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    final CameraStateCallback owner;

    CaptureSessionCallback(CameraStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        owner.owner.captureSession = session;
        try {
            session.setRepeatingRequest(owner.owner.captureRequest, new CameraCaptureCallback(this), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
    }
}
