/*
 * Dismisses the time picker dialog it holds on a cancel click, without calling the time listener.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class TimeCancelListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    TimeCancelListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
