/*
 * Copies the first plane of the newest frame into a byte array and passes both the Image and the
 * copy to CameraHelper's pictureCallback, if one is set.
 */
package com.hzy.tvmao.view.activity.match;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

import java.nio.ByteBuffer;

class CameraImageListener implements ImageReader.OnImageAvailableListener {
    final CameraHelper camera;

    CameraImageListener(CameraHelper camera) {
        this.camera = camera;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireLatestImage drops older queued frames and yields null when none is ready.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }

        // 读取这一帧图片
        Log.d("CameraUtils2", "onImageAvailable: " + image.getWidth() + "," + image.getHeight() + "," + image.getPlanes().length);
        ByteBuffer duplicate = image.getPlanes()[0].getBuffer();

        byte[] bytes = new byte[duplicate.remaining()];
        duplicate.get(bytes);

        if (camera.pictureCallback != null) {
            // The Image is closed right after this returns, so the callback must not keep it; the
            // byte copy stays usable.
            camera.pictureCallback.onPictureTaken(image, bytes);
        }
        // 使用完需要将其关闭，否则后面的图片就读取不到了
        image.close();


    }
}
