/*
 * Shows a camera preview on a TextureView and stretches it so the picture fills the view at a
 * chosen aspect ratio. Camera work goes through CameraUtils: it opens once the surface becomes
 * available and is released when the surface is destroyed or on stopPreview/reopen, and
 * openSuccess records the last open result. Each measure pass rebuilds fullScreenTransform from
 * the view size and the ratio fields. getMyBitmap reuses that same matrix to return a snapshot
 * that matches what is shown on screen.
 */
package com.seldeno.app.module.camera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.seldeno.app.module.camera.util.CameraUtils;
import com.seldeno.app.utils.TipsUtil;

/**
 * 用于显示摄像头视图的View
 */
public class CameraTextSurfaceView extends TextureView {
    public static final String TAG = "CameraTextSurfaceView";

    /**
     * 摄像头工具类
     */
    private CameraUtils cameraUtils;

    /**
     * Tells reopen and stopPreview whether a release is needed, so they never release a camera
     * that did not open.
     */
    private boolean openSuccess;//打开并启动预览成功

    /**
     * Default ratio is 1440:1920 (portrait); setAspectRatio replaces it and triggers a new layout.
     */
    private int ratioWidth = 1440;
    private int ratioHeight = 1920;

    public CameraTextSurfaceView(Context context) {
        super(context);
        init();
    }

    public CameraTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void log(String s) {
    }

    /**
     * Shared by applyMyTransform, which writes it, and getMyBitmap, which reads it, so snapshots
     * match the displayed scaling.
     */
    private Matrix fullScreenTransform = new Matrix();

    /**
     * 应用TextureView的transform的变换,用来增加预览图像的显示尺寸大小
     */
    private void applyMyTransform(int width, int height) {
        log("onMeasure: " + width + "," + height + "," + ratioWidth + "," + ratioHeight);
        float sx = 1, sy = 1;
        float sw = width;
        float sh = height;
        // Only one axis is ever stretched, chosen by which aspect is larger. Example: view
        // 1080x1920 gives bw 0.5625, and ratio 1440x1920 gives aw 0.75, so sx =
        // 1440*1920/(1920*1080) ≈ 1.333 and sy stays 1.
        float aw = (float) ratioWidth / (float) ratioHeight;
        float bw = sw / sh;
        if (bw > aw) {
            sy = ratioHeight * sw / (ratioWidth * height);
        } else {
            sx = ratioWidth * sh / (ratioHeight * width);
        }
        log("applyMyTransform: Scale Size:" + sx + "," + sy + "," + bw + "," + aw);

        // Scales within 0.00001 of 1 are snapped to exactly 1, so rounding noise still takes the
        // identity path below.
        if (Math.abs(1 - sx) < 0.00001f) {
            log("scaleX do not need resize: " + Math.abs(1 - sx));
            sx = 1;
        }
        if (Math.abs(1 - sy) < 0.00001f) {
            log("scaleY do not need resize: " + Math.abs(1 - sy));
            sy = 1;
        }
        //sx, sy分别是需要变换的尺寸,可以非等比例缩放

        fullScreenTransform.reset();
        if (sx != 1 || sy != 1) {
            // Scaling pivots on the view centre, so the overflow is cropped evenly on both sides.
            fullScreenTransform.postScale(sx, sy, width * 0.5f, height * 0.5f);
            setTransform(fullScreenTransform);
        } else {
            setTransform(fullScreenTransform);
            log("not need resize");
        }
    }

    private void init() {
        // The context must be an Activity, or this cast throws ClassCastException.
        cameraUtils = new CameraUtils((Activity) getContext());
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                //surface创建完成
                openSuccess = cameraUtils.open(surfaceTexture, CameraTextSurfaceView.this);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                //surface尺寸发生变化
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Runs when the surface goes away; openSuccess is left unchanged here.
                cameraUtils.release();
                //surface即将销毁
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                //摄像头有新帧到来
            }
        });
    }

    public CameraUtils getCameraUtils() {
        return cameraUtils;
    }

    /**
     * 获取使用缩放矩阵变换之后截取的图片
     */
    public Bitmap getMyBitmap() {
        //把屏幕图片转成bitmap,用来做缩放显示变换分析
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            //以下实际上是计算缩放过程和保留中间过程

            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                log("getMyBitmap old: " + bitmap.getWidth() + "," + bitmap.getHeight());
                // A matrix createBitmap yields a bitmap the size of the scaled bounds. Example: a
                // 1080x1920 source with sx 1.333 becomes 1440x1920, so x = 180 and y = 0, and the
                // centred 1080x1920 crop matches the screen.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), fullScreenTransform, false);
                log("getMyBitmap new: " + newBitmap.getWidth() + "," + newBitmap.getHeight());
                int x = (int) ((newBitmap.getWidth() - bitmap.getWidth()) / 2.0f);
                int y = (int) ((newBitmap.getHeight() - bitmap.getHeight()) / 2.0f);
                if (newBitmap.getWidth() > 0 && newBitmap.getHeight() > 0) {
                    Bitmap cropped = Bitmap.createBitmap(newBitmap, x, y, bitmap.getWidth(), bitmap.getHeight());
                    newBitmap.recycle();
                    return cropped;
                }
            }
        }
        return null;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        log("onMeasure11: " + width + "," + height);

        // Only warns about a landscape ratio; measurement continues anyway.
        if (ratioHeight < ratioWidth) {
            TipsUtil.toast("ratioHeight<ratioWidth");
        }
        // Takes the spec sizes as they are; the aspect is matched through the transform, not
        // through the view size.
        setMeasuredDimension(width, height);
        applyMyTransform(width, height);
    }

    /**
     * 重新打开摄像头
     */
    public void reopen() {
        if (openSuccess) {
            cameraUtils.release();
            openSuccess = false;
        }
        // If the surface is not ready yet, nothing opens here and the listener opens the camera
        // once it becomes available.
        if (getSurfaceTexture() != null) {
            openSuccess = cameraUtils.open(getSurfaceTexture(), this);
        }
    }

    public void setAspectRatio(int width, int height) {
        // Zero passes this check, and only negative sizes are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void stopPreview() {
        if (openSuccess) {
            cameraUtils.release();
            openSuccess = false;
        }
    }
}
