/*
 * Completes the camera open started by CameraHelper.openCamera. When the device opens it stores
 * the device on the helper, builds a preview request aimed at the preview surface with the
 * helper's capture settings, and opens a session over both the preview surface and the helper's
 * ImageReader surface. On disconnect or error it closes the device and clears the helper's
 * reference.
 */
package com.hzy.tvmao.view.activity.match;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.Arrays;

class CameraStateCallback extends CameraDevice.StateCallback {
    final CameraHelper owner;
    final Surface surface;

    CameraStateCallback(CameraHelper owner, Surface surface) {
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        owner.cameraDevice = camera;
        try {
            int templateType = CameraDevice.TEMPLATE_PREVIEW;
            CaptureRequest.Builder builder = camera.createCaptureRequest(templateType);
            builder.addTarget(surface);
            owner.applyCaptureSettings(builder, owner.characteristics);
            owner.captureRequest = builder.build();
            // Requires owner.imageReader to be set before the camera opens, which openCamera does;
            // the session result goes to CaptureSessionCallback with this callback as owner.
            camera.createCaptureSession(Arrays.asList(surface, owner.imageReader.getSurface()), new CaptureSessionCallback(this), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        // Clearing the field after closing keeps CameraHelper.release from closing the same device
        // again.
        camera.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        camera.close();
        owner.cameraDevice = null;
    }
}
