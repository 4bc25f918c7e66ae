/*
 * Fixed-size debug dialog that shows an info line and a set of buttons. The open-upload button
 * toggles the static uploadDebugEnabled flag through ToggleClickListener, and the success and
 * failure buttons get the ClearMy and ClearNotMy listeners. Text passed to setInfoText before the
 * views exist is kept in infoMessage and applied in onCreate. startCallbackTask hands a callback
 * to a CallbackAsyncTask, which reports its result on the main thread.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;

public class UploadDebugDialog extends Dialog {
    private TextView infoText;
    private Button uploadFailedButton, uploadSuccessButton, openUploadButton;
    private Button openImageResultButton;
    private Button openCropButton;
    private TextView infoText2;
    private Button showIfaceButton;

    /**
     * Static, so the value is shared by all instances and persists after a dialog is dismissed,
     * for the life of the process.
     */
    public static boolean uploadDebugEnabled = false;
    private String infoMessage;
    TextView uploadMsgText;
    ActionListener listener;
    String outputPath;
    String brand;

    /**
     * title is kept in outputPath and detail in brand.
     */
    public UploadDebugDialog(@NonNull Context context,String title,String detail) {
        super(context);
        this.outputPath = title;
        this.brand = detail;
    }

    public interface ActionListener {
        void onAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_debug);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is fixed at 300x200 dp, converted to pixels, whatever the content size.
        layoutParams.width = UiUtils.dpToPx(300.0F);
        layoutParams.height = UiUtils.dpToPx(200.0F);
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_match);
        infoText = (TextView) findViewById(R.id.tv_info);
        infoText2 = (TextView) findViewById(R.id.tv_info_2);
        uploadSuccessButton = (Button) findViewById(R.id.btn_upload_debug_success);
        uploadFailedButton = (Button) findViewById(R.id.btn_upload_debug_failed);
        uploadMsgText = (TextView) findViewById(R.id.tv_upload_msg);
        openUploadButton = (Button) findViewById(R.id.btn_open_upload_debug);
        openImageResultButton = (Button) findViewById(R.id.btn_open_imagereader_result);
        openCropButton = (Button) findViewById(R.id.btn_open_crop);
        showIfaceButton = (Button) findViewById(R.id.btn_show_iface_data);

        // Applies any text stored by setInfoText before the views existed.
        infoText.setText(infoMessage);
        ClearMyClickListener clearMyClickListener = new ClearMyClickListener(this);
        uploadSuccessButton.setOnClickListener(clearMyClickListener);
        uploadFailedButton.setOnClickListener(new ClearNotMyClickListener(this));
        openUploadButton.setOnClickListener(new ToggleClickListener(this));
    }

    public void setInfoText(String text) {
        this.infoMessage = text;
        // Before onCreate, infoText is still null, so the text is only stored here and applied
        // when the dialog is created.
        if (infoText != null) {
            infoText.setText(text);
        }
    }

    public UploadDebugDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs a CallbackAsyncTask, whose background step returns null, so callback.onResult receives
     * null on the main thread. AsyncTask.execute must be called from the main thread.
     */
    public static void startCallbackTask(boolean useId, String outputPath, String brand, ResultCallback callback) {
        new CallbackAsyncTask(callback).execute();
    }

    public interface ResultCallback {
        void onResult(String remoteInfo);
    }
}
