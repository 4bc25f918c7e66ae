/*
 * Ties the camera to the TextureView's surface life. It opens the camera when the surface appears
 * and records success in cameraOpened. It releases the camera when the surface is destroyed, and
 * ignores size changes and frame updates.
 */
package com.hzy.tvmao.view.activity.match;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    final CameraTextSurfaceView view;

    CameraSurfaceListener(CameraTextSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        view.cameraOpened = view.cameraUtils.openCamera(surface, view);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        view.cameraUtils.release();
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
