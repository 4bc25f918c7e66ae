/*
 * Centers the dialog's hourTag label vertically against hourPicker once, after a layout pass has
 * given both views real heights.
 */
package com.hzy.tvmao.view.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class MinuteTagCenterListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TimePickerDialog dialog;

    MinuteTagCenterListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialog.hourTag.getLayoutParams();
        // Example: a picker 300 px tall and a tag 40 px tall give a top margin of 150 - 20 = 130.
        layoutParams.topMargin = dialog.hourPicker.getHeight() / 2
                - dialog.hourTag.getHeight() / 2;
        dialog.hourTag.setLayoutParams(layoutParams);
        // Removed after one run, because setLayoutParams requests another layout that would call
        // this listener again.
        dialog.hourPicker.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
