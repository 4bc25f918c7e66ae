/*
 * On confirm, builds a Date from the dialog's two pickers, passes it to the time listener and
 * dismisses the dialog.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import java.util.Calendar;

class TimeConfirmListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    TimeConfirmListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // hourPicker supplies the minute and minutePicker supplies the second.
        int minute = dialog.hourPicker.getValue();
        int second = dialog.minutePicker.getValue();
        // Only minute and second are replaced; the date, hour and millisecond stay those of the
        // current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // timeListener must be set before this click.
        dialog.timeListener.onTimeChosen(calendar.getTime());
        dialog.dismiss();
    }
}
