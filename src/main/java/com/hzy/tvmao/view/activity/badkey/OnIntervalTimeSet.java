/*
 * Receives the time chosen in the interval dialog and shows it in intervalText using the
 * activity's timeFormat.
 */
package com.hzy.tvmao.view.activity.badkey;

import java.util.Date;

import com.hzy.tvmao.view.dialog.TimePickerDialog;

class OnIntervalTimeSet implements TimePickerDialog.OnTimeChosenListener {
    final OnIntervalTimeClick dialogOwner;

    OnIntervalTimeSet(OnIntervalTimeClick dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onTimeChosen(Date time) {
        dialogOwner.activity.intervalText.setText(dialogOwner.activity.timeFormat.format(time));
        // The raw Date is kept in the view's tag alongside the formatted text.
        dialogOwner.activity.intervalText.setTag(time);
    }
}
