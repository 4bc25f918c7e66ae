/*
 * Drives one camera through the camera2 API for a live preview plus single frames on demand. open
 * picks a preview size, creates a YUV ImageReader of that size, sizes the SurfaceTexture and opens
 * camera "0". The open callback builds the repeating preview request and a session holding both
 * the preview surface and the reader surface. capture pauses that repeating request, sends one
 * still request to the reader, and restarts preview when it completes; each frame reaching the
 * reader goes to the registered OnCaptureListener. The device, session and request fields are
 * filled asynchronously by open's callbacks, so capture works only after the session is
 * configured, and release tears them down.
 */
package com.seldeno.app.module.camera.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import com.seldeno.app.module.camera.view.CameraTextSurfaceView;

import java.nio.ByteBuffer;
import java.util.Arrays;


/**
 * 相机帮助类
 */
public class CameraUtils {
    public static final String TAG = "CameraUtils2";
    /**
     * Maps display rotation constants to the degree value written to JPEG_ORIENTATION, e.g.
     * ROTATION_0 gives 90 and ROTATION_90 gives 0.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * An Activity rather than a plain Context is needed for the window manager's display rotation
     * and the permission check.
     */
    private Activity context;
    private CameraManager mCameraManager;
    private ImageReader mImageReader;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCameraCaptureSession;
    /**
     * Preview request built in onOpened, kept so capture can restart the repeating preview after a
     * still frame.
     */
    private CaptureRequest mRequest;
    /**
     * May be null, in which case frames are still read and copied, then dropped.
     */
    private OnCaptureListener onCaptureListener;
    /**
     * Set in open and passed to setCaptureBuilder by both the preview and still requests for the
     * AE mode lookup.
     */
    private CameraCharacteristics mCharacteristics;
    private Surface mSurface;

    public CameraUtils(Activity context) {
        this.context = context;
        mCameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Scores a size as 100 times the gap between its width/height ratio and the screen's
     * height/width ratio, plus its area over the screen area, and keeps the lowest score. The
     * first entry is taken as the starting choice with no checks; later entries compete only if
     * width is at least screen height minus 200 and height at least screen width minus 100. An
     * empty array gives null.
     */
    private Size getBestPreviewSize(Size[] sizes) {
        int h = context.getResources().getDisplayMetrics().heightPixels;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        float pre = (float)h / w;
        log("getBestPreviewSize device size: " + h + "," + w);

        int minWidth = h - 200;
        int minHeight = w - 100;
        Size topSize = null;
        for (int i = 0; i < sizes.length; i++) {
            int width = sizes[i].getWidth();
            int height = sizes[i].getHeight();
            if (topSize == null) {
                topSize = sizes[i];
            } else if (width >= minWidth && height >= minHeight) {
                float len = (float)width / height;
                log("getBestPreviewSize: offlist，" + width + "X" + height + "|" + pre + "|" + len + "|" + (float)topSize.getWidth() / topSize.getHeight());
                float diff1 = Math.abs(pre - len);
                float diff2 = Math.abs(pre - (float)topSize.getWidth() / topSize.getHeight());
                // For a 2400x1080 screen, a 2400x1080 size scores 0 + 1 = 1, while 4000x3000
                // scores about 88.9 + 4.6 = 93.5, so 2400x1080 wins.
                float weight1 = 100 * diff1 + (float)width * height / (h * w);
                float weight2 = 100 * diff2 + (float)topSize.getWidth() * topSize.getHeight() / (h * w);
                log("getBestPreviewSize: weight1:" + weight1 + "," + weight2 + "," + diff1 + "," + (float)width * height / (h * w));
                if (weight1 < weight2) {
                    topSize = sizes[i];
                }
            }
        }
        return topSize;
    }

    /**
     * Returns the smallest size strictly wider than the screen width and strictly taller than the
     * screen height; a candidate replaces the current choice only if it is smaller in both
     * dimensions. Returns null when no size qualifies.
     */
    private Size getBestPreviewSize3(Size[] sizes) {
        int h = context.getResources().getDisplayMetrics().heightPixels;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        log("getBestPreviewSize: " + h + "," + w);
        Size topSize = null;
        for (int i = 0; i < sizes.length; i++) {
            int width = sizes[i].getWidth();
            int height = sizes[i].getHeight();
            if (width > w && height > h) {
                if (topSize == null || (topSize.getWidth() > width && topSize.getHeight() > height)) {
                    topSize = sizes[i];
                }
            }
        }
        return topSize;
    }

    /**
     * Creates a YUV_420_888 reader that holds at most two images; its listener copies plane 0 of
     * the newest frame and hands the image and copy to onCaptureListener.
     */
    private ImageReader getImageReader(int width, int height) {
        ImageReader imageReader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireLatestImage skips older queued frames and returns null when none is
                // waiting.
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                log("onImageAvailable: " + image.getWidth() + "," + image.getHeight() + "," + image.getPlanes().length);
                // Only plane 0 is copied, which for YUV_420_888 is the Y plane, so the array holds
                // luminance only.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                if (onCaptureListener != null) {
                    onCaptureListener.onCapture(image, bytes);
                }
                // Closing frees a slot in the two-image pool; the listener must finish with the
                // Image before returning, since it is closed right after.
                image.close();
            }
        }, null);
        return imageReader;
    }

    /**
     * Sets continuous-picture autofocus, scales any template exposure time by 1.5 and sensitivity
     * by 0.5, sets the AE mode, and writes the orientation for the current display rotation.
     */
    private void setCaptureBuilder(CaptureRequest.Builder builder, CameraCharacteristics characteristics) {

        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);//自动对焦
        Long exposetime = builder.get(CaptureRequest.SENSOR_EXPOSURE_TIME);
        Integer sensity = builder.get(CaptureRequest.SENSOR_SENSITIVITY);
        if (exposetime != null) {
            // Example: a template exposure of 10,000,000 ns becomes 15,000,000 ns and a
            // sensitivity of 400 becomes 200; a key the template leaves unset stays unset.
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, (long)(exposetime * 1.5f));
        }
        if (sensity != null) {
            builder.set(CaptureRequest.SENSOR_SENSITIVITY, (int)(sensity * 0.5f));//感光度
        }
        log("setCaptureBuilder: exposetime:" + exposetime + "," + sensity);
        setExposeMode(builder, true, characteristics);
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        // SparseIntArray.get returns 0 for a rotation missing from the table.
        int angel = ORIENTATIONS.get(rotation);
        log("setCaptureBuilder: roattion:" + rotation + ",angel:" + angel);
        builder.set(CaptureRequest.JPEG_ORIENTATION, angel);
    }

    /**
     * 设置曝光模式
     */
    private void setExposeMode(CaptureRequest.Builder builder, boolean enableControlAe, CameraCharacteristics mcharacteristics) {
        // Auto exposure is turned off only when the device reports no modes or only OFF. Any other
        // list selects ON_AUTO_FLASH when listed, else ON.
        if (enableControlAe) {
            //获取是否支持的曝光模式中是否有使用Auto曝光
            int[] availableAeModes = mcharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if (availableAeModes == null || availableAeModes.length == 0 || (availableAeModes.length == 1 && availableAeModes[0] == CameraCharacteristics.CONTROL_AE_MODE_OFF)) {
                //不支持自动曝光
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraCharacteristics.CONTROL_AE_MODE_OFF);
            } else {
                //设置模式为自动曝光
                int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
                for (int mode : availableAeModes) {
                    if (mode == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH) {
                        aeMode = mode;
                    }
                }
                builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
            }
        } else {
            //关闭自动曝光
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
        }
    }

    /**
     * Needs open to have reached onConfigured, since the device, reader and session are used
     * without null checks. The still request targets only the reader, so the frame arrives through
     * the reader listener, not the preview.
     */
    public void capture() {
        try {

            CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            setCaptureBuilder(captureBuilder, mCharacteristics);

            captureBuilder.addTarget(mImageReader.getSurface());
            CaptureCallback captureCallback = new CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    try {
                        mCameraCaptureSession.setRepeatingRequest(mRequest, new CaptureCallback() {}, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Preview stops before the still request is sent and restarts with the saved mRequest
            // in onCaptureCompleted; if capture throws, preview stays stopped.
            mCameraCaptureSession.stopRepeating();
            mCameraCaptureSession.capture(captureBuilder.build(), captureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机
     */
    public boolean open(SurfaceTexture surfaceTexture, CameraTextSurfaceView textureView) {
        // Returns false only for a null texture or a missing CAMERA permission; otherwise returns
        // true once the camera is requested, even when an exception was caught, so true does not
        // mean the device opened.
        if (surfaceTexture == null) {
            return false;
        }

        // The id list is fetched only for logging; failure here does not stop opening.
        try {
            String[] idlist = mCameraManager.getCameraIdList();
            log("open: " + Arrays.toString(idlist));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // Camera "0" is used whatever ids are listed or whichever way the lens faces.
            String cameraid = "0";
            mCharacteristics = mCameraManager.getCameraCharacteristics(cameraid);
            Integer facing = mCharacteristics.get(CameraCharacteristics.LENS_FACING);
            StreamConfigurationMap map = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
            log("open: size1" + Arrays.toString(jpegSizes));
            log("open: size2" + Arrays.toString(previewSizes));
            // An empty previewSizes array yields null here, and the following getWidth call then
            // throws a NullPointerException, which the catch clauses below do not handle.
            Size bestSize = getBestPreviewSize(previewSizes);
            log("open: bestsize:" + bestSize);

            int width = bestSize.getWidth();
            int height = bestSize.getHeight();

            mImageReader = getImageReader(width, height);

            // The texture buffer takes the chosen size so the preview stream matches the reader's
            // dimensions.
            surfaceTexture.setDefaultBufferSize(width, height);
            //根据实际设置宽高
            textureView.setAspectRatio(height, width);
            final Surface surface = new Surface(surfaceTexture);
            mSurface = surface;

            // With a null handler, the device callbacks run on the calling thread's Looper.
            mCameraManager.openCamera(cameraid, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    mCameraDevice = device;
                    try {
                        CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        // The preview request targets only the texture surface; the reader surface
                        // is fed only by capture().
                        builder.addTarget(surface);
                        setCaptureBuilder(builder, mCharacteristics);
                        mRequest = builder.build();
                        // Both surfaces must be declared here, because a request may target only
                        // surfaces configured in its session.
                        device.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                // Stored before the repeating request starts so capture can reach
                                // the session.
                                mCameraCaptureSession = session;
                                try {
                                    session.setRepeatingRequest(mRequest, new CameraCaptureSession.CaptureCallback() {}, null);
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {

                            }
                        }, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // The device is closed and its field cleared; the session field is left as it
                    // was.
                    device.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    device.close();
                    mCameraDevice = null;
                }
            }, null);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 释放相机
     */
    public void release() {
        // Closes the reader, then the device, then the session, and releases the preview surface.
        // The fields are not cleared.
        log("release: ");
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
        }
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
        }
        if (mSurface != null) {
            mSurface.release();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CameraUtils setOnCaptureListener(OnCaptureListener onCaptureListener) {
        this.onCaptureListener = onCaptureListener;
        return this;
    }

    /**
     * Discards every message, so all log calls have no effect.
     */
    private void log(String str) {}

    public interface OnCaptureListener {
        /**
         * data is a copy of plane 0; the Image is closed as soon as this returns.
         */
        void onCapture(Image image, byte[] data);

    }
}
