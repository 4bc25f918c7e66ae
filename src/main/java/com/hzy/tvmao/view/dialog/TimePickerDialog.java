/*
 * Shows a dialog with two number pickers, each ranging from 0 to 59, for a minute and a second,
 * sized to 77% of the display width. Callers set the title and an OnTimeChosenListener before the
 * first show. Confirm and cancel clicks go to separate listener objects that read this dialog's
 * package-private fields. Two one-shot global layout listeners center the label beside each picker
 * once the picker heights are known.
 */
package com.hzy.tvmao.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import android.widget.NumberPicker;
import com.seldeno.app.R;

import java.util.Date;

/**
 * 用来预设置指定时间计划"时分"(min~second)的时间拾取对话框
 */

public class TimePickerDialog extends AlertDialog {
    /**
     * Read by TimeConfirmListener as the minute; minutePicker is read as the second.
     */
    NumberPicker hourPicker;
    TextView hourTag;
    NumberPicker minutePicker;
    TextView secondTag;
    OnTimeChosenListener timeListener;
    String title;
    private TextView cancelButton;
    private TextView okButton;

    public TimePickerDialog(Context context) {
        super(context, R.style.dialog_common_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_slr_camera_choose_time);
        TextView textView = (TextView) findViewById(R.id.tv_dialog_title);
        // title stays null unless setDialogTitle ran before the dialog was first shown.
        textView.setText(title);
        cancelButton = (TextView) findViewById(R.id.dialog_choosetime_cancel);
        okButton = (TextView) findViewById(R.id.dialog_choosetime_ok);
        hourPicker = (NumberPicker) findViewById(R.id.np_hour);
        hourTag = (TextView) findViewById(R.id.tv_tag_minite);
        minutePicker = (NumberPicker) findViewById(R.id.np_min);
        secondTag = (TextView) findViewById(R.id.tv_tag_second);
        hourPicker.setMaxValue(59);
        hourPicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        cancelButton.setOnClickListener(new TimeCancelListener(this));
        okButton.setOnClickListener(new TimeConfirmListener(this));
        adjustWidth();
        // Heights are zero until layout has run, so the label margins are computed in layout
        // callbacks rather than here.
        minutePicker.getViewTreeObserver().addOnGlobalLayoutListener(new SecondTagCenterListener(this));
        hourPicker.getViewTreeObserver().addOnGlobalLayoutListener(new MinuteTagCenterListener(this));
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setTimeListener(OnTimeChosenListener listener) {
        this.timeListener = listener;
    }

    private void adjustWidth() {
        WindowManager wm = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a display 1080 px wide gives 831.6, which the cast truncates to 831.
        params.width = (int) (display.getWidth() * 0.77);
        getWindow().setAttributes(params);
    }

    public interface OnTimeChosenListener {
        /**
         * Receives the current date and time with its minute and second taken from the pickers.
         */
        void onTimeChosen(Date hour);
    }
}
