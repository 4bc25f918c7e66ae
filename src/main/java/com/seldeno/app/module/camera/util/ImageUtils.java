package com.seldeno.app.module.camera.util;

import android.graphics.Bitmap;

/**
 * Sizes and scales the photo that is sent for matching.
 */
public class ImageUtils {

    /**
     * The size that fits width x height into maxWidth x maxHeight keeping the aspect ratio; a
     * picture that already fits keeps its size.
     */
    public static int[] getScaleSize(int width, int height, int maxWidth, int maxHeight) {
        if (width <= 0 || height <= 0 || (width <= maxWidth && height <= maxHeight)) {
            return new int[]{width, height};
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    /**
     * Returns the same bitmap when the size does not change.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
