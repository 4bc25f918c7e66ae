/*
 * Debug dialog for the camera matching settings. Seven static DataStoreHelper flags hold the
 * values, six booleans and one integer. Each button's listener flips or cycles one flag and calls
 * refreshDebugInfo, which rewrites the info text from the current values. Because the flags are
 * static, every dialog instance and any other code reading them sees the same settings.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.seldeno.app.R;

public class CameraDebugDialog extends Dialog {
    /**
     * Each flag object is created once per class load under its own key; the listeners read and
     * write these fields directly rather than through the dialog.
     */
    public static DataStoreHelper<Boolean> showImageReaderResult = new ShowImageReaderResultFlag("showImageReaderResult");
    public static DataStoreHelper<Boolean> showCropResult = new ShowCropResultFlag("showCropResult");
    public static DataStoreHelper<Boolean> showSize = new ShowSizeFlag("showSize");
    public static DataStoreHelper<Boolean> showCropOnly = new ShowCropOnlyFlag("showCropOnly");
    public static DataStoreHelper<Boolean> showExposed = new ShowExposedFlag("showExposed");
    public static DataStoreHelper<Boolean> localUpload = new LocalUploadFlag("localUpload");
    /**
     * Integer mode read by sizeModeLabel and cycled by SizeModeCycleListener through 0, 1 and -1.
     */
    public static DataStoreHelper<Integer> sizeMode = new SizeModeFlag("sizeMode");
    private TextView infoText;
    private TextView infoText2;
    private TextView uploadMsgText;
    private Button openImageReaderButton, cropButton, cropOnlyButton, showSizeButton, sizeModeButton, exposedButton, localUploadButton;

    public CameraDebugDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Reads every flag at call time, so it must run after onCreate has assigned infoText; each
     * line of the text ends with CR LF.
     */
    final void refreshDebugInfo() {
        infoText.setText(
                "显示ImageReader："+showImageReaderResult.get()+"\r\n"
                + "显示Crop:"+showCropResult.get()+"\r\n"
                + "仅显示Crop:"+showCropOnly.get()+"\r\n"
                + "显示分辨率:"+showSize.get() +"\r\n"
                + "显示模式:" + sizeModeLabel() +"\r\n"
                + "强化曝光:" + showExposed.get() +"\r\n"
                + "本地上传:" + localUpload.get() +"\r\n"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.dialog_camera_debug);

        infoText = (TextView) findViewById(R.id.tv_info);
        infoText2 = (TextView) findViewById(R.id.tv_info_2);
        uploadMsgText = (TextView) findViewById(R.id.tv_upload_msg);
        openImageReaderButton = (Button) findViewById(R.id.btn_open_imagereader_result);
        cropButton =(Button) findViewById(R.id.btn_open_crop);
        cropOnlyButton =(Button) findViewById(R.id.btn_open_crop_only);
        showSizeButton =(Button) findViewById(R.id.btn_show_size);
        sizeModeButton =(Button) findViewById(R.id.btn_size_mode);
        exposedButton =(Button) findViewById(R.id.btn_exposed);
        localUploadButton =(Button) findViewById(R.id.btn_local_upload);

        openImageReaderButton.setOnClickListener(new ImageReaderResultToggleListener(this));
        cropButton.setOnClickListener(new CropResultToggleListener(this));
        cropOnlyButton.setOnClickListener(new CropOnlyToggleListener(this));
        showSizeButton.setOnClickListener(new ShowSizeToggleListener(this));
        showSizeButton.setOnClickListener(new ShowSizeToggleSecondListener(this));
        sizeModeButton.setOnClickListener(new SizeModeCycleListener(this));
        localUploadButton.setOnClickListener(new LocalUploadToggleListener(this));
        exposedButton.setOnClickListener(new ExposedToggleListener(this));

        // Fills the text once when the dialog opens; after that only the button listeners refresh
        // it.
        refreshDebugInfo();
    }

    /**
     * Maps the stored mode to a label: -1, 0 and 1 each get their own text, and any other value
     * falls to the invalid label.
     */
    private String sizeModeLabel() {
        switch(sizeMode.get()) {
            case -1:
                return "最接近屏幕";
            case 0:
                return "最大";
            case 1:
                return "大于屏幕";
            default:
                return "无效";
        }
    }
}
