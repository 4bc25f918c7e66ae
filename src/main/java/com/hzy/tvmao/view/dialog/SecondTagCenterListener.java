/*
 * Centers the dialog's secondTag label vertically against minutePicker once, after a layout pass
 * has measured both views.
 */
package com.hzy.tvmao.view.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SecondTagCenterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TimePickerDialog dialog;

    SecondTagCenterListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialog.secondTag.getLayoutParams();
        // Example: a picker 280 px tall and a tag 30 px tall give 140 - 15 = 125.
        layoutParams.topMargin = dialog.minutePicker.getHeight() / 2 - dialog.secondTag.getHeight() / 2;
        dialog.secondTag.setLayoutParams(layoutParams);
        // Runs once only, since the margin change triggers another layout pass.
        dialog.minutePicker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
