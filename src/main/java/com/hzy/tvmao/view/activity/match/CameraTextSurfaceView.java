/*
 * Camera preview view that center-crops camera frames to fill the view. ratioWidth and ratioHeight
 * hold the camera frame's aspect, 1440x1920 (portrait) by default; setAspectRatio changes them and
 * requests layout. onMeasure takes the full offered size and calls applyTransform, which stores a
 * scale in transformMatrix and applies it to the texture. getMyBitmap reuses that same matrix, so
 * a captured frame matches what is on screen. On API 21+ a CameraHelper is created and a
 * CameraSurfaceListener attached, and openCamera and closeCamera pair up through the cameraOpened
 * flag.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.hzy.tvmao.utils.ui.DialogUtils;

public class CameraTextSurfaceView extends TextureView {
    private int ratioWidth = 1440;
    private int ratioHeight = 1920;
    CameraHelper cameraUtils;
    /**
     * True only between a successful openCamera and the next release; it keeps release from being
     * called twice.
     */
    boolean cameraOpened = false;
    private Matrix transformMatrix = new Matrix();

    public CameraTextSurfaceView(Context context) {
        super(context);
        initCamera();
    }

    private void initCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast needs the view to be built with an Activity context; any other Context type
            // throws ClassCastException here.
            cameraUtils = new CameraHelper((Activity) getContext());
            setSurfaceTextureListener(new CameraSurfaceListener(this));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void closeCamera() {
        if (cameraOpened) {
            cameraUtils.release();
            cameraOpened = false;
        }
    }

    public CameraHelper getCameraUtils() {
        return cameraUtils;
    }

    /**
     * Example: a 1080x1920 view frame scaled by scaleX 1.333 becomes 1440x1920; the crop then
     * starts at x=(1440-1080)/2=180, y=0 and keeps 1080x1920, the same centered region shown on
     * screen. The intermediate scaled bitmap is recycled and only the cropped one is returned.
     */
    public Bitmap getMyBitmap() {
        Bitmap bitmap = getBitmap();
        Log.d("CameraTextSurfaceView", "getMyBitmap old: " + bitmap.getWidth() + "," + bitmap.getHeight());
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transformMatrix, false);
        Log.d("CameraTextSurfaceView", "getMyBitmap new: " + newBitmap.getWidth() + "," + newBitmap.getHeight());
        Bitmap letterboxBitmap = Bitmap.createBitmap(newBitmap, (int) ((newBitmap.getWidth() - bitmap.getWidth()) / 2f), (int) ((newBitmap.getHeight() - bitmap.getHeight()) / 2f), bitmap.getWidth(), bitmap.getHeight());
        newBitmap.recycle();
        return letterboxBitmap;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("CameraTextSurfaceView", "onMeasure11: " + width + "," + height);
        // A landscape ratio only triggers a toast; measuring goes on with it.
        if (ratioHeight < ratioWidth) {
            DialogUtils.showToast("ratioHeight<ratioWidth");
        }
        // The view always takes the full size it is offered; the aspect is handled by the texture
        // transform, not by the measured size.
        setMeasuredDimension(width, height);
        applyTransform(width, height);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openCamera() {
        if (cameraOpened) {
            cameraUtils.release();
            cameraOpened = false;
        }
        // Opens only once the surface texture exists; before that the call does nothing and
        // cameraOpened stays false.
        if (getSurfaceTexture() != null) {
            cameraOpened = cameraUtils.openCamera(getSurfaceTexture(), this);
        }
    }

    /**
     * Stretches the axis the camera frame would otherwise squash. With the 1440x1920 default, a
     * 1080x1920 view has ratio 0.5625 < 0.75, so scaleX = 1920*1440/(1920*1080) ≈ 1.333; a
     * 1080x1080 view has ratio 1 > 0.75, so scaleY = 1080*1920/(1440*1080) ≈ 1.333. Only one axis
     * changes per pass.
     */
    private void applyTransform(int width, int height) {
        Log.d("CameraTextSurfaceView", "onMeasure: " + width + "," + height + "," + ratioWidth + "," + ratioHeight);
        float scaleX = 1.f;
        float scaleY = 1.f;
        float viewRatio = ((float) width) / height;
        float cameraRatio = ((float) ratioWidth) / ratioHeight;
        if (viewRatio > cameraRatio) {
            scaleY = ((float) width * ratioHeight) / (ratioWidth * height);
        } else {
            scaleX = ((float) height * ratioWidth) / (ratioHeight * width);
        }
        Log.d("CameraTextSurfaceView", "applyMyTransform: Scale Size:" + scaleX + "," + scaleY + "," + viewRatio + "," + cameraRatio);
        // Float rounding can leave a value such as 0.999999; snapping it to exactly 1 lets a view
        // with the camera's aspect get the identity matrix.
        if (Math.abs(1 - scaleX) < 1e-5f) {
            Log.d("CameraTextSurfaceView", "scaleX do not need resize: " + Math.abs(1 - scaleX));
            scaleX = 1;
        }
        if (Math.abs(1 - scaleY) < 1e-5f) {
            Log.d("CameraTextSurfaceView", "scaleY do not need resize: " + Math.abs(1 - scaleY));
            scaleY = 1;
        }
        // Resetting first keeps scales from earlier measure passes from piling up; postScale
        // pivots on the view center so the crop is even on both sides.
        transformMatrix.reset();
        if (scaleX != 1 || scaleY != 1) {
            transformMatrix.postScale(scaleX, scaleY, 0.5f * width, 0.5f * height);
            setTransform(transformMatrix);
        } else {
            setTransform(transformMatrix);
            Log.d("CameraTextSurfaceView", "not need resize");
        }
    }

    public CameraTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCamera();
    }

    /**
     * Zero is accepted; only negative sizes are rejected.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }
}
