/*
 * Shows a dialog with a title and a number picker bounded to 1 through 999, sized to 77% of the
 * display width. Callers set the title and an OnCountChosenListener before the first show, because
 * onCreate reads the title at that point. The cancel and confirm buttons each get a listener
 * object that holds this dialog and reads its package-private picker and listener fields.
 * Confirming passes the picked count to the listener and then dismisses the dialog.
 */
package com.hzy.tvmao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import android.widget.NumberPicker;
import com.seldeno.app.R;

public class ChooseCountDialog extends Dialog {
    NumberPicker countPicker;
    String title;
    OnCountChosenListener countListener;
    private TextView cancelButton;
    private TextView okButton;

    public ChooseCountDialog(Context context) {
        super(context, R.style.dialog_common_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_slr_camera_choose_count);
        TextView titleTextView = (TextView) findViewById(R.id.tv_dialog_title);
        // title is null unless setDialogTitle ran before the dialog was first shown.
        titleTextView.setText(title);
        countPicker = (NumberPicker) findViewById(R.id.et_choose_count);
        countPicker.setMinValue(1);
        countPicker.setMaxValue(999);
        cancelButton = (TextView) findViewById(R.id.dialog_choosetime_cancel);
        okButton = (TextView) findViewById(R.id.dialog_choosetime_ok);
        cancelButton.setOnClickListener(new CountCancelListener(this));
        okButton.setOnClickListener(new CountConfirmListener(this));
        adjustWidth();
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setCountListener(OnCountChosenListener listener) {
        this.countListener = listener;
    }

    private void adjustWidth() {
        WindowManager wm = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a display 720 pixels wide gives 720 * 0.77 = 554.4, which the cast truncates to
        // 554 pixels.
        params.width = (int) (display.getWidth() * 0.77);
        getWindow().setAttributes(params);
    }

    public interface OnCountChosenListener {
        void onCountChosen(int count);
    }

}
