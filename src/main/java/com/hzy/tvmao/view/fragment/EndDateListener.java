/*
 * Receives the time picked for the interval setting and shows it on the SlrCameraFragment's
 * interval text, formatted with the fragment's timeFormat. The view's tag keeps the Date itself.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.dialog.TimePickerDialog;

import java.util.Date;

class EndDateListener implements
TimePickerDialog.OnTimeChosenListener {
    final IntervalTimeClickListener clickListener;

    EndDateListener(final IntervalTimeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onTimeChosen(final Date date) {
        SlrCameraFragment fragment = clickListener.outer;
        fragment.intervalText.setText(fragment.timeFormat.format(date));
        clickListener.outer.intervalText.setTag(date);
    }
}
