/*
 * Opens camera "0" through camera2 and sizes the preview and a YUV ImageReader to a resolution
 * chosen from the display size. openCamera picks the size, creates the reader and a Surface over
 * the given SurfaceTexture, and then asks CameraManager to open the device. CameraStateCallback
 * fills in cameraDevice, captureRequest and captureSession through package-private fields, and
 * calls back into applyCaptureSettings for focus, exposure and JPEG orientation. The reader must
 * exist before the device opens, because the session it builds uses the reader's surface. release
 * closes everything that openCamera and the callbacks created.
 */
package com.hzy.tvmao.view.activity.match;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import java.util.Arrays;

/**
 * 处理 camera2 流程的类
 */


// 系统 API 21 及以上
@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class CameraHelper {
    private Activity activity;


    /**
     * Maps display rotation to JPEG orientation in degrees, for example ROTATION_0 to 90 and
     * ROTATION_90 to 0, and is read by applyCaptureSettings.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    ImageReader imageReader;

    /**
     * 拍照结果回调的 Listener
     */
    public interface PictureCallback {
        /**
         * 图片拍照回调
         *
         * @param image     原始图
         * @param byteArray 图片 byte 数据
         */
        void onPictureTaken(Image image, byte[] byteArray);
    }


    /**
     * Builds the reader that receives frames from the capture session, holding at most 2 images at
     * a time, and delivers each frame to a CameraImageListener bound to this helper.
     */
    private ImageReader createImageReader(int width, int height) {
        ImageReader mImageReader = ImageReader.newInstance(
                width, height,
                ImageFormat.YUV_420_888,    // 数据更原始
                2);
        mImageReader.setOnImageAvailableListener(new CameraImageListener(this), null);
        return mImageReader;
    }

    /**
     * Fields without private are written by CameraStateCallback as the device and session come up,
     * so they stay null until those callbacks run.
     */
    private CameraManager cameraManager;
    CameraDevice cameraDevice;
    private Surface previewSurface;
    CameraCaptureSession captureSession;
    CaptureRequest captureRequest;
    PictureCallback pictureCallback;
    CameraCharacteristics characteristics;

    public CameraHelper(Activity activity) {
        this.activity = activity;
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    @RequiresApi(api = 21)
    public boolean openCamera(SurfaceTexture surface, CameraTextSurfaceView surfaceView) {
        if (surface == null) {
            return false;
        }
        try {
            // Only logs the available camera ids; a failure here does not stop the open.
            Log.d("CameraUtils2", "open: " + Arrays.toString(cameraManager.getCameraIdList()));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            String cameraId = "0";
            characteristics = cameraManager.getCameraCharacteristics(cameraId);

            characteristics.get(CameraCharacteristics.LENS_FACING);

            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);


            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
            Log.d("CameraUtils2", "open: size1" + Arrays.toString(jpegSizes));
            Log.d("CameraUtils2", "open: size2" + Arrays.toString(previewSizes));

            // The chosen size drives the reader size, the texture buffer size and the view aspect
            // ratio, so all three stay the same.
            Size bestPreviewSize = chooseBestPreviewSize(previewSizes);
            Log.d("CameraUtils2", "open: bestsize:" + bestPreviewSize);

            int width = bestPreviewSize.getWidth();
            int height = bestPreviewSize.getHeight();
            imageReader = createImageReader(width, height);

            surface.setDefaultBufferSize(width, height);

            // Passed as height then width, matching chooseBestPreviewSize, which treats camera
            // sizes as landscape against a portrait screen.
            surfaceView.setAspectRatio(height, width);


            previewSurface = new Surface(surface);
            // The preview Surface is handed to the state callback, which adds it to the request
            // and the session once the device is opened.
            cameraManager.openCamera(cameraId, new CameraStateCallback(this, previewSurface), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Picks a preview size from the camera's list by comparing each passing size against the
     * current pick using a weight chosen by CameraDebugDialog.sizeMode; a lower weight replaces
     * the pick. The first size becomes the pick without the size filter, so it stays chosen if no
     * later size passes. For a 1080x2340 screen the filter needs width at least 2140 and height at
     * least 980, so 1920x1080 is skipped and 2560x1440 is weighed.
     */
    private Size chooseBestPreviewSize(Size[] sizes) {
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        // Screen height over width, compared with camera width over height because camera sizes
        // are landscape.
        float ratio = ((float) heightPixels) / (float) widthPixels;
        Log.d("CameraUtils2", "getBestPreviewSize device size: " + heightPixels + "," + widthPixels);
        // Margins for the filter: a size must reach screen height minus 200 in width and screen
        // width minus 100 in height.
        int offlistHeight = heightPixels - 200;
        int offlistWidth = widthPixels - 100;

        Size largest = null;
        for (int i = 0; i < sizes.length; i++) {
            int trueWidth = sizes[i].getWidth();
            int trueHeight = sizes[i].getHeight();
            if (largest == null) {
                largest = sizes[i];
            } else if (trueWidth < offlistHeight || trueHeight < offlistWidth) {
                // 过滤不合适的摄像头分辨率
            } else {
                float trueRatio = ((float) trueWidth) / (float) trueHeight;
                float sizeRatio = ((float) largest.getWidth()) / (float) largest.getHeight();
                Log.d("CameraUtils2", "getBestPreviewSize: offlist，" + trueWidth + "X" + trueHeight + "|" + ratio + "|" + trueRatio + "|" + sizeRatio);

                float diffRatio = Math.abs(ratio - trueRatio);
                float diffRatioOld = Math.abs(ratio - sizeRatio);

                float weight1 = 0;
                float weight2 = 0;
                // A sizeMode value other than -1, 0 or 1 leaves both weights 0, so the pick never
                // changes after the first size.
                switch (CameraDebugDialog.sizeMode.get()) {
                    case -1:
                        // Mode -1 weighs area relative to the screen plus 100 times the aspect
                        // difference, so a close aspect ratio dominates; for 2560x1440 on
                        // 1080x2340 that is about 1.46 plus 100 times 0.39.
                        weight1 = ((float) trueWidth * (float) trueHeight) / (float) (heightPixels * widthPixels) + 100 * diffRatio;
                        weight2 = (((float) largest.getWidth()) * ((float) largest.getHeight())) / (float) (heightPixels * widthPixels) + 100 * diffRatioOld;
                        break;
                    case 0:
                        // Mode 0 negates the relative area, so the larger size wins.
                        weight1 = - ((float) trueWidth * (float) trueHeight) / (float) (heightPixels * widthPixels);
                        weight2 = - (((float) largest.getWidth()) * ((float) largest.getHeight())) / (float) (heightPixels * widthPixels);
                        break;
                    case 1:
                        // Mode 1 uses the width only when both sides exceed the screen by more
                        // than 200 pixels, otherwise Integer.MAX_VALUE, so the smallest size that
                        // clears those margins wins.
                        weight1 = trueWidth > heightPixels + 200 && trueHeight > widthPixels + 200
                                ? trueWidth
                                : Integer.MAX_VALUE;
                        weight2 = largest.getWidth() > heightPixels + 200 && largest.getHeight() > widthPixels + 200
                                ? largest.getWidth()
                                : Integer.MAX_VALUE;
                        break;
                }


                Log.d("CameraUtils2", "getBestPreviewSize: weight1:" + weight1 + "," + weight2 + "," + diffRatio + "," + (((float) trueWidth * (float) trueHeight) / (float) (heightPixels * widthPixels)));

                if (weight1 < weight2) {
                    largest = sizes[i];
                }
            }
        }
        return largest;
    }


    /**
     * Called from CameraStateCallback.onOpened on the preview request before it is built, using
     * the characteristics stored by openCamera.
     */
    void applyCaptureSettings(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics) {
        // 设置连续自动对焦
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        // Starts from the template's own exposure time and sensitivity when it has them,
        // lengthening time by 1.5 and halving sensitivity; for example 10,000,000 ns becomes
        // 15,000,000 and 400 becomes 200.
        Long exposeTime = builder.get(CaptureRequest.SENSOR_EXPOSURE_TIME);
        Integer exposeSens = builder.get(CaptureRequest.SENSOR_SENSITIVITY);
        if (exposeTime != null) {
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, ((long) (exposeTime * 1.5f)));
        }

        if (exposeSens != null) {
            builder.set(CaptureRequest.SENSOR_SENSITIVITY, (int) (exposeSens * 0.5f));
        }

        Log.d("CameraUtils2", "setCaptureBuilder: exposetime:" + exposeTime + "," + exposeSens);
        // 设置自动曝光
        setAeMode(builder, true, cameraCharacteristics);

        // The orientation follows the display rotation at the moment the request is built, through
        // ORIENTATIONS.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int jpegOrientation = ORIENTATIONS.get(rotation);
        Log.d("CameraUtils2", "setCaptureBuilder: roattion:" + rotation + ",angel:" + jpegOrientation);
        builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);

        // Exposure compensation is changed only when the debug flag is on and the camera reports
        // both a step and a range.
        if (CameraDebugDialog.showExposed.get()) {
            Rational step = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (step != null && range != null) {
                double stepDouble = step.doubleValue();
                int lower = range.getLower();
                int higher = range.getUpper();
                Integer current = (builder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
                Log.d("CameraUtils2", "setCaptureBuilder: " + stepDouble + "," + lower + "," + higher + "," + current);

                if (current != null) {
                    // Moves the compensation about 28 percent of the way from the current value to
                    // the upper bound, then snaps it to a whole number of steps; with current 0,
                    // upper 4 and step 1/2 the target is 1, recount is 2 and newTarget is 1.
                    int target = (int) ((higher - current) * 0.27879f + current);
                    float targetF = (float) target;

                    int recount = (int) ((targetF - (float) current) / stepDouble);
                    int newTarget = (int) (current + stepDouble * (double) recount);
                    builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, newTarget);

                    Log.d("CameraUtils2", "setCaptureBuilder: recount" + target + "," + recount + "," + newTarget);
                }

            } else {
                Log.d("CameraUtils2", "setCaptureBuilder: step range is null");
            }
        }
    }

    /**
     * 自动测光
     *
     * @param aeEnabled true: 开启自动测光
     */
    private void setAeMode(CaptureRequest.Builder builder, boolean aeEnabled, CameraCharacteristics cc) {
        // With AE enabled it prefers ON_AUTO_FLASH if the camera lists it, falls back to ON, and
        // uses OFF when the list is null, empty or holds only OFF.
        if (aeEnabled) {
            // 获取摄像头支持的自动测光模式
            int[] aeModes = cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if (aeModes == null || aeModes.length == 0
                    || (aeModes.length == 1 && aeModes[0] == CameraMetadata.CONTROL_AE_MODE_OFF)) {
                // 如果 AE 模式为空/只有一个可用模式且其为模式关闭(0)，则关闭自动测光
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
            } else {
                // 设置为自动测光（自动闪光）
                int aeMode = CameraMetadata.CONTROL_AE_MODE_ON;
                for (int mode : aeModes) {
                    if (mode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH) {
                        aeMode = mode;
                    }
                }
                builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
            }
        } else {
            // 关闭自动测光
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
        }
    }


    /**
     * Each close is null-checked, so this can be called even if openCamera or the camera callbacks
     * never ran.
     */
    public void release() {
        Log.d("CameraUtils2", "release: ");
        if (imageReader != null) {
            imageReader.close();
        }
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        if (captureSession != null) {
            captureSession.close();
        }
        if (previewSurface != null) {
            previewSurface.release();
        }
    }


}
