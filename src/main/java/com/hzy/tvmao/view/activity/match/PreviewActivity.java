/*
 * Full-screen camera screen for recognising a photographed target. The preview runs under a
 * darkened overlay with a cut-out frame. Pressing the shutter freezes the current frame on
 * fakeTopImage and closes the camera. The frame region is then cropped out of the bitmap and
 * scaled to fit 800x800. Unless the crop-only debug flag is set, the result is written to a temp
 * JPEG and submitted through MatchResultRequest, with MatchResultCallback receiving the outcome.
 * The display size, the frame size and offsetRatio are fields shared between layout code and
 * cropCapture, and onStop/onStart close and rebuild the camera surface in pairs.
 */
package com.hzy.tvmao.view.activity.match;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.photo.ImageChooser;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.BaseActivity;
import com.hzy.tvmao.view.dialog.ConfirmDialog;
import com.seldeno.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    /** This screen asks for no title (Window.FEATURE_NO_TITLE): BaseActivity adds no title bar. */
    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    /**
     * Display size in pixels, used as the preview size in cropCapture, so crop ratios are measured
     * against the whole screen.
     */
    int displayWidthPx, displayHeightPx;
    /**
     * Size of the on-screen frame in display pixels; cropCapture converts it into bitmap pixels.
     */
    int cropWidth, cropHeight;
    int cropTop;


    //camera
    FrameLayout aspectLayout;
    PreviewCoverConstraintLayout coverLayout;
    CameraTextSurfaceView cameraSurface;
    ImageView result1Image, result2Image;
    TextView previewInfoText;
    private View backButton;
    ImageView fakeTopImage;
    ImageView rectImage;
    private ImageView takeButton;
    File tempFile;

    private TextView matchingTipsText;
    private ImageView albumImage;

    private LinearLayout matchingLayout;
    private TextView matchTipsText;
    RelativeLayout bottomBar;
    /**
     * Fraction of the bitmap height where getCenterImage places the top of the crop; 0 crops from
     * the very top.
     */
    float offsetRatio = 0;
    private ResultNotifier resultNotifier;


    /**
     * The helpers are created in the constructor, before onCreate, so they already exist when
     * onBindViews requests permissions and when activity or permission results come back.
     */
    public PreviewActivity() {
        activityResultHelper = new ImageChooser(23, 24, 25);
        activityResultHelper.setAuthority(TmApp.getInstance().getString(R.string.file_provider_auth));
        permissionHelper = new PermissionHelper(this, 9);
        resultNotifier = new ResultNotifier();
    }

    ImageChooser activityResultHelper;
    PermissionHelper permissionHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, with its request code, is handed to the ImageChooser after the base class
        // has seen it.
        activityResultHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take) {
            // capture must be non-null, because the following lines read its size.
            Bitmap capture = cameraSurface.getMyBitmap();
            // Closes the camera and freezes the captured frame on screen before the slower crop
            // and upload.
            showCaptureResult(capture, null);
            // cropCapture's parameters are (capture, realHeight, realWidth), so the bitmap's width
            // is passed as realHeight and its height as realWidth.
            Bitmap newCapture = cropCapture(capture, capture.getWidth(), capture.getHeight());
            // In crop-only debug mode the cropped thumbnails are shown, but nothing is sent for
            // recognition.
            if (!CameraDebugDialog.showCropOnly.get()) {
                recognizeImage(null, newCapture);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, which is why it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera_surface);
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d("PreviewActivity", "onResume: " + firstStart + "," + cameraSurface);
        // The first onStart keeps the surface inflated from the layout. Each later start follows
        // an onStop that closed the camera, so the surface is rebuilt and the preview reopened.
        if (!firstStart) {
            recreateCameraSurface();
            startPreview();
        }
        firstStart = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With no bitmap and no file, this only closes the camera, hides the surface and shows
        // fakeTopImage with whatever image it already held.
        showCaptureResult((Bitmap) null, (File) null);
    }

    private boolean firstStart = true;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The display size is returned as a float so that the divisions in cropCapture are done in
     * floating point.
     */
    private float getPreviewWidth() {
        return displayWidthPx;
    }

    private float getPreviewHeight() {
        return displayHeightPx;
    }


    /**
     * The new surface goes in at index 0 so it stays beneath the other children of aspectLayout.
     * The id is reused so that findView(R.id.srv) finds it on the next rebuild.
     */
    private void recreateCameraSurface() {
        View oldSurface = findView(R.id.srv);
        if (oldSurface != null) {
            aspectLayout.removeView(oldSurface);
        }
        cameraSurface = new CameraTextSurfaceView(this);
        cameraSurface.setId(R.id.srv);
        aspectLayout.addView(cameraSurface, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reverses showCaptureResult: it shows the frame, hole and shadow, hides the frozen image and
     * opens the camera. Below Lollipop the camera is never opened; a dialog is shown instead.
     */
    final void startPreview() {
        rectImage.setVisibility(View.VISIBLE);
        coverLayout.setShowHole(true);
        coverLayout.setShowShadow(true);
        if (fakeTopImage != null) {
            fakeTopImage.setVisibility(View.GONE);
        }
        if (cameraSurface != null) {
            cameraSurface.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraSurface.openCamera();
                if (CameraDebugDialog.showSize.get()) {
                    // new Handler() binds to the calling thread's looper, so this must run on a
                    // looper thread; RatioInfoRunnable runs one second later.
                    new Handler().postDelayed(new RatioInfoRunnable(this), 1000);
                }
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContentText("您的系统版本过低，不能使用拍照识别");
                dialog.setOnDismissListener(new PreviewDismissListener(this));
                dialog.show();

            }
        }
    }

    @Override
    public void onLoadData() {

    }

    /**
     * All view lookups and listeners are set up here; onLoadData does nothing.
     */
    @Override
    public void onBindViews() {
        Log.d("PreviewActivity", "initView density: " + getResources().getDisplayMetrics().density);
        Log.d("PreviewActivity", "width height: " + getResources().getDisplayMetrics().widthPixels + "," + getResources().getDisplayMetrics().heightPixels);

        aspectLayout = (FrameLayout) findView(R.id.layout_aspect);
        cameraSurface = (CameraTextSurfaceView) findView(R.id.srv);
        previewInfoText = (TextView) findView(R.id.tv_preview_info);
        backButton = findView(R.id.iv_back);
        rectImage = (ImageView) findView(R.id.iv_rect);
        takeButton = (ImageView) findView(R.id.btn_take);
        takeButton.setOnClickListener(this);
        result1Image = (ImageView) findView(R.id.iv_result1);
        result2Image = (ImageView) findView(R.id.iv_result2);
        matchingLayout = (LinearLayout) findViewById(R.id.ll_matching);
        matchTipsText = (TextView) findViewById(R.id.tv_match_tips);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        matchingTipsText = (TextView) findView(R.id.tv_matching_tips);
        albumImage = (ImageView) findView(R.id.iv_choose_from_album);
        coverLayout = (PreviewCoverConstraintLayout) findView(R.id.cl_cover_canvas);
        fakeTopImage = (ImageView) findView(R.id.iv_fake_top);

        // Debug flags from CameraDebugDialog decide whether the two crop thumbnails and the size
        // text are visible.
        result1Image.setVisibility(CameraDebugDialog.showCropResult.get() ? View.VISIBLE : View.INVISIBLE);
        result2Image.setVisibility(CameraDebugDialog.showCropResult.get() ? View.VISIBLE : View.INVISIBLE);
        previewInfoText.setVisibility(CameraDebugDialog.showSize.get() ? View.VISIBLE : View.GONE);
        result1Image.setOnClickListener(new SnapshotClickListener(this));
        result2Image.setOnClickListener(new SnapshotClickListener2(this));

        // Camera and storage permissions are requested each time views are bound; the outcome goes
        // to PermissionCallback through permissionHelper.
        permissionHelper.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        // LayoutMeasureRunnable runs on the main looper half a second after binding.
        mainHandler.postDelayed(new LayoutMeasureRunnable(this), 500);
    }

    @Override
    public void onSetListeners() {
        albumImage.setOnClickListener(new ChoosePictureClickListener(this));
    }

    public void openImageViewer(String path) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i("mine", new File(path).length() + "");
            uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_auth), new File(path));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        i.setDataAndType(uri, "image/*");
        startActivity(i);
    }

    /**
     * Stops the preview. A bitmap is shown unscaled and centred, while a file is loaded with
     * CENTER_INSIDE; when both are null the previous image stays.
     */
    private void showCaptureResult(Bitmap bitmap, File file) {
        Log.d("PreviewActivity", "stopPreivew: ");
        if (cameraSurface != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraSurface.closeCamera();
            }
            cameraSurface.setVisibility(View.GONE);
        }
        if (fakeTopImage != null) {
            fakeTopImage.setVisibility(View.VISIBLE);
            if (bitmap != null) {
                fakeTopImage.setScaleType(ImageView.ScaleType.CENTER);
                fakeTopImage.setImageBitmap(bitmap);
            }
            if (file != null) {
                fakeTopImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoaderHelper.getInstance().display(fakeTopImage, file.getAbsolutePath());
            }
        }
    }

    /**
     * With no file, the bitmap is written to a fresh temp JPEG; with a file, that file is used as
     * is. The path is then submitted for matching and the matching overlay is shown.
     */
    void recognizeImage(File file, Bitmap bitmap) {
        if (file == null) {
            tempFile = null;
            try {
                // createTempFile already creates an empty file with a unique name; the timestamp
                // only lengthens the prefix.
                tempFile = File.createTempFile("temp_bitmap" + System.currentTimeMillis(), ".jpg");
                Log.d("PreviewActivity", "capture: " + tempFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempFile == null) {
                DialogUtils.showToast("创建文件失败");
                return;
            }
            // Deleting and recreating the file leaves an empty file at the same path.
            if (tempFile.exists())
                tempFile.delete();
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.showToast("创建文件失败");
                return;
            }

            // If bitmap is null, the empty file is still submitted for matching.
            if (bitmap != null) {
                Log.d("PreviewActivity", "capture: " + bitmap.getWidth() + "," + bitmap.getHeight());
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(tempFile);
                    // JPEG at quality 100, the highest setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DialogUtils.showToast("创建文件失败");
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.showToast("创建文件失败");
                    return;
                }
            }
        } else {
            tempFile = file;
        }
        RemoteMatcher<MatchResultBean> request = new MatchResultRequest();
        request.setListener(new MatchResultCallback(this));
        request.match(tempFile.getAbsolutePath());
        showMatchingState(true, getString(R.string.is_recognize));
    }

    /**
     * Returns null only when createTempFile throws; if writing fails after that, the partly
     * written file is still returned.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        File file = null;
        try {
            FileOutputStream fos;
            file = File.createTempFile("" + System.currentTimeMillis(), "jpg");
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so the layout does not shift when
     * toggling. Null or empty text keeps the previous tip.
     */
    void showMatchingState(boolean isMatching, String text) {
        matchingLayout.setVisibility(isMatching ? View.VISIBLE : View.INVISIBLE);
        bottomBar.setVisibility(isMatching ? View.INVISIBLE : View.VISIBLE);
        matchTipsText.setVisibility(isMatching ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            matchingTipsText.setText(text);
        }
    }

    /**
     * Maps the on-screen frame into bitmap pixels. For example, with a 1080x1920 bitmap
     * (realHeight 1080, realWidth 1920), a 1080x2160 display and an 800x400 frame: total = 1920,
     * widht = min(0.5*1920, 1080) = 960, and the crop is 960/(1080/800) ≈ 711 by 1920/(2160/400) ≈
     * 355. getCenterImage returns about 711x355, which is then scaled up to about 800x399.
     */
    private Bitmap cropCapture(Bitmap capture, int realHeight, int realWidth) {
        Log.d("PreviewActivity", "originBitmap: " + capture.getWidth() + "," + capture.getHeight());
        result1Image.setImageBitmap(capture);
        //截取部分,加一定偏移
        int pCropWidth = (int) (cropWidth * 1.0f);
        int pCropHeight = (int) (cropHeight * 1.0f);
        Log.d("PreviewActivity", "onCapture 截取大小: " + pCropWidth + "," + pCropHeight);

        float total = Math.max(realWidth, realHeight);
        // The preview's aspect ratio, applied to the long side, gives the visible extent along the
        // short side, capped at realHeight.
        float widht = Math.min(getPreviewWidth() / getPreviewHeight() * total, realHeight);
        Log.d("PreviewActivity", "total : " + getPreviewWidth() + "," + getPreviewHeight());
        Log.d("PreviewActivity", "realwidht: " + widht + "," + total);

        Bitmap newCapture = getCenterImage(capture, widht / (getPreviewWidth() / pCropWidth), total / (getPreviewHeight() / pCropHeight), offsetRatio);

        // Math.max(800, 400) is always 800, so the result fits an 800x800 box, and smaller crops
        // are scaled up.
        int maxSize = Math.max(800, 400);
        int[] scaleSize = BitmapUtils.computeScaledSize(newCapture.getWidth(), newCapture.getHeight(), maxSize, maxSize);
        Log.d("PreviewActivity", "scaleSize: " + scaleSize[0] + "," + scaleSize[1]);
        // scaleBitmap recycles newCapture when it returns a different bitmap, so newCapture must
        // not be used after this call.
        Bitmap bitmap = BitmapUtils.scaleBitmap(newCapture, scaleSize[0], scaleSize[1]);
        result2Image.setImageBitmap(bitmap);
        Log.d("PreviewActivity", "final bitmap: " + bitmap.getWidth() + "," + bitmap.getHeight());
        return bitmap;
    }


    /**
     * Centres the crop horizontally and puts its top at offsetRatio of the source height. An
     * oversized crop is shrunk on its limiting side while keeping its ratio. For example, a
     * 1000x500 source with a 1200x400 crop: 2 > 3 is false and 1200 > 1000, so the crop becomes
     * 1000x333. The crop's top plus its height must stay within sourceHeight, or createBitmap
     * throws IllegalArgumentException.
     */
    public static Bitmap getCenterImage(Bitmap source, float pCropWidth, float pCropHeight, float offsetRatio) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float ratio = pCropHeight / pCropWidth;
        // shrink the crop area to fit inside the source while keeping its aspect ratio
        if (sourceWidth * 1.0f / sourceHeight > pCropWidth / pCropHeight) {
            if (pCropHeight > sourceHeight) {
                pCropWidth = (int) (sourceHeight / ratio);
                pCropHeight = sourceHeight;
            }
        } else if (pCropWidth > sourceWidth) {
            pCropHeight = (int) (ratio * sourceWidth);
            pCropWidth = sourceWidth;
        }
        Log.e("PreviewActivity", "getCenterImage: " + pCropWidth + "," + pCropHeight + "," + sourceWidth + "," + sourceHeight);
        return Bitmap.createBitmap(source, (int) ((sourceWidth - pCropWidth) / 2), (int) (sourceHeight * offsetRatio), (int) pCropWidth, (int) pCropHeight);
    }

    /**
     * Saves the bitmap to a temp file and opens it in an external viewer; does nothing if no file
     * could be created.
     */
    public void previewBitmap(Bitmap bitmap) {
        File file = saveBitmapToFile(bitmap);
        if (file != null) {
            openImageViewer(file.getAbsolutePath());
        }
    }
}
