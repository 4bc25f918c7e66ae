/*
 * Receives the time chosen in the delay dialog and shows it in the activity's delayText using the
 * activity's timeFormat.
 */
package com.hzy.tvmao.view.activity.badkey;

import java.util.Date;

import com.hzy.tvmao.view.dialog.TimePickerDialog;

class OnDelayTimeSet implements TimePickerDialog.OnTimeChosenListener {
    final OnDelayTimeClick dialogOwner;

    OnDelayTimeSet(OnDelayTimeClick dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onTimeChosen(Date time) {
        dialogOwner.activity.delayText.setText(dialogOwner.activity.timeFormat.format(time));
        // The raw Date is kept in the view's tag alongside the formatted text.
        dialogOwner.activity.delayText.setTag(time);
    }
}
