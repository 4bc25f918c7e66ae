/*
 * Scan screen that gets a barcode's text from the live camera, through the base class and its
 * analyzer, or from an album picture decoded off the UI thread with BarCodeUtil.parseQRCode. Both
 * paths store the text under the extra key barcode with RESULT_OK and then finish, and callers
 * read it with getResult. A refused camera permission leads to the settings prompt, and onResume
 * restarts the camera once afterwards. Album permission goes through permissionUtil.
 */
package com.seldeno.app.utils.qrcode;

import com.king.zxing.analyze.MultiFormatAnalyzer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.core.content.PermissionChecker;

import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.seldeno.app.R;
import com.seldeno.app.dialog.PermisstionDescDFT;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.SettingUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.imagechooser.ImageChooser;
import com.seldeno.app.utils.permission.PermDesc;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.starter.NullActivityStarter;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.io.File;

import com.google.zxing.Result;

public class QRCodeActivity extends CaptureActivity {

    public static final String TAG = "QRCodeActivity";

    /**
     * Reads the key written by setResultData. A null Intent gives null.
     */
    public static String getResult(Intent data) {
        if (data == null) return null;
        return data.getStringExtra("barcode");
    }

    /**
     * Its activity results are forwarded from onActivityResult, and the picked file reaches the
     * listener registered in onCreate.
     */
    private ImageChooser imageChooser = new ImageChooser(1, 2, 3);

    private View iv_choose_from_album;
    private ImageView iv_res;

    /**
     * Handles the album button's permission request, and onRequestPermissionsResult forwards every
     * result to it.
     */
    private PermissionUtil permissionUtil = new PermissionUtil(this, 4);
    private SettingUtil settingUtil = new SettingUtil();

    /**
     * Set on the first onResume after a visit to settings, so the camera is restarted at most once
     * per activity instance.
     */
    private boolean backFromSetting;

    /**
     * Only sets the result; each caller calls finish itself afterwards.
     */
    private void setResultData(String code) {
        Intent intent = new Intent();
        intent.putExtra("barcode", code);
        setResult(Activity.RESULT_OK, intent);
    }

    public static ActivityStarter start(Context context) {
        if (SettingControl.isFirstIn()) {
            return new NullActivityStarter(context, QRCodeActivity.class);
        }
        return new ActivityStarter(context, QRCodeActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kk_qrcode_activity;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // The MultiFormatAnalyzer below receives this config after all setter calls. The camera
        // scan vibrates and beeps on a hit.
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS);
        config.setFullAreaScan(true);
        config.setAreaRectRatio(0.8f);
        config.setHints(DecodeFormatManager.DEFAULT_HINTS);
        config.setAreaRectRatio(0.8f);
        DefaultCameraScan cameraScan = (DefaultCameraScan) getCameraScan();
        cameraScan.setVibrate(true);
        cameraScan.setPlayBeep(true);
        cameraScan.setAnalyzer(new MultiFormatAnalyzer(config));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to imageChooser is what delivers an album pick to the listener set in
        // onCreate.
        super.onActivityResult(requestCode, resultCode, data);
        imageChooser.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iv_choose_from_album = findViewById(R.id.iv_choose_from_album);
        iv_res = findViewById(R.id.iv_res);

        imageChooser.setxHeight(500);
        imageChooser.setxWidth(500);
        imageChooser.setOnImageChoosenListener(new ImageChooser.OnImageChoosenListener() {
            @Override
            public void onImageChoosen(final File file) {
                // A null file gets a toast, and no decode starts.
                if (file == null) {
                    TipsUtil.toast(R.string.kk_file_not_exsit);
                    return;
                }

                new KKTask<String>(QRCodeActivity.this).setBackgroudTask(new BackgroudTask<String>() {
                    @Override
                    public String doInBackgroud() {
                        // An empty string here marks a file that could not be read as a bitmap. It
                        // is kept apart from the null that parseQRCode returns when no code is
                        // found.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap == null) {
                            return "";
                        }
                        String result = BarCodeUtil.parseQRCode(bitmap);
                        // parseQRCode copies the pixels into its own array, so the bitmap can be
                        // freed once it returns.
                        bitmap.recycle();
                        return result;
                    }
                }).setUICallback(new UICallback<String>() {
                    @Override
                    public void onPostUI(String result) {
                        // Three outcomes: null means no code was decoded, empty means the file was
                        // unreadable, and any other text is returned to the caller.
                        if (result == null) {
                            TipsUtil.toast(getResources().getString(R.string.kk_pixel_analysis_failure) + ",null string");
                        } else if (result.isEmpty()) {
                            TipsUtil.toast(getResources().getString(R.string.kk_pixel_analysis_failure) + ",null bitmap");
                        } else {
                            setResultData(result);
                            finish();
                        }
                    }
                }).exec();
            }
        });

        iv_choose_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only from the all-granted callback. Permission answers return
                // through onRequestPermissionsResult, which forwards them to permissionUtil.
                PermissitionManager.requestImage(QRCodeActivity.this, 1, QRCodeActivity.this.permissionUtil, new PermissitionManager.OnPermissionListener2() {
                    @Override
                    public void onAllPermisstionGranted() {
                        imageChooser.choosePicture(QRCodeActivity.this, ImageChooser.Type.choosePicture);
                    }
                });

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Closes the camera description dialog that startCamera shows once any permission answer
        // arrives. isAdded skips a dialog that is not attached.
        if (dft != null && dft.isAdded()) {
            dft.dismiss();
        }

        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The camera is restarted after a return from settings, which
        // requestCameraPermissionResult opens when CAMERA is refused.
        if (settingUtil.isSettingWent() && !backFromSetting) {
            backFromSetting = true;
            startCamera();
            Log.e(TAG, "onResume: reStart Camera");
        }

    }

    /**
     * 扫码结果回调
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        Log.d(TAG, "onScanResultCallback: " + result.getText());
        ((DefaultCameraScan) getCameraScan()).setAnalyzeImage(false);
        setResultData(result.getText());
        QRCodeActivity.this.finish();
        return false;
    }

    @Override
    public void onScanResultFailure() {
        
    }
    
    /**
     * Permission description dialog, set by startCamera when CAMERA is missing and dismissed in
     * onRequestPermissionsResult.
     */
    PermisstionDescDFT dft;

    @Override
    public void startCamera() {
        // The dialog appears only when a camera scan exists and CAMERA is not yet granted.
        // super.startCamera runs in every case.
        if (getCameraScan() != null) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermDesc permDesc = new PermDesc(getResources(), R.string.kk_permisstion_no_camera_desc, R.string.kk_qrcode);
                dft = PermisstionDescDFT.newInstance(permDesc);
                dft.show(getSupportFragmentManager(), PermisstionDescDFT.class.getSimpleName());
            }
        }
        super.startCamera();
    }

    @Override
    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // cameraGranted becomes true when CAMERA appears among the permissions as granted.
        boolean cameraGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                cameraGranted = true;
                break;
            }
        }

        if (cameraGranted) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // 相机权限被用户允许
                    startCamera(); // 开启相机扫码
                    return;
                }
            }
            finish();
        }else{
            // setExitIfNo is called before askGoToSetting, so the flag is already set when the
            // prompt appears. The return from settings is handled in onResume.
            settingUtil.setExitIfNo(true);
            settingUtil.askGoToSetting(this, R.string.kk_no_permisssion_to_use_qrcode);
        }
    }
}
