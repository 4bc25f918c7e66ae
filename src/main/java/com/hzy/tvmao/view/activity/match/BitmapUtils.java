/*
 * Resizes bitmaps for the capture pipeline. computeScaledSize works out a target width and height
 * that fit a bounding box while keeping the aspect ratio. scaleBitmap then draws the source at
 * that size and recycles the source whenever a separate bitmap was produced.
 */
package com.hzy.tvmao.view.activity.match;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * 缩放图片到指定宽高
     *
     * @param origin    原图
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();

        Matrix matrix = new Matrix();
        // The scale factors are computed in float so that integer division cannot truncate them to
        // zero; for example, 1600 wide scaled to 800 gives 0.5.
        matrix.postScale(newWidth * 1f / width, newHeight * 1f / height);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        // createBitmap can hand back the source object itself when no transform is needed, and
        // recycling it then would destroy the returned result.
        if (newBM.equals(origin)) {
            return origin;
        }
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }


    /**
     * A bound of -1 leaves that side free; otherwise the side whose ratio is tighter wins. For
     * example, 1600x900 fitted into 800x800: 1.78 > 1, so the width wins, giving {800,
     * 900*800/1600 = 450}.
     */
    public static int[] computeScaledSize(int originWidth, int originHeight, int maxWidth, int maxHeight) {
        if (maxHeight == -1) {
            return new int[]{maxWidth, (int) (originHeight * 1f * maxWidth / originWidth)};
        }
        if (maxWidth == -1) {
            return new int[]{(int) (originWidth * 1f * maxHeight / originHeight), maxHeight};
        }
        if (originWidth * 1f / originHeight > maxWidth * 1f / maxHeight) {
            return new int[]{maxWidth, (int) (originHeight * 1f * maxWidth / originWidth)};
        } else {
            return new int[]{(int) (originWidth * 1f * maxHeight / originHeight), maxHeight};
        }
    }

}
