/*
 * Receives the delay time picked in the dialog that DelayTimeClickListener opens. It puts the time
 * into the SlrCameraFragment's delayText, formatted with the fragment's timeFormat, and keeps the
 * Date itself as the view's tag.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.dialog.TimePickerDialog;

import java.util.Date;

class StartDateListener implements TimePickerDialog.OnTimeChosenListener {
    final DelayTimeClickListener clickListener;

    StartDateListener(final DelayTimeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeChosen(Date date) {
        SlrCameraFragment fragment = clickListener.owner;
        fragment.delayText.setText(fragment.timeFormat.format(date));
        clickListener.owner.delayText.setTag(date);
    }
}
