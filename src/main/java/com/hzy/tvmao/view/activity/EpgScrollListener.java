/*
 * After the next layout, scrolls the day tab strip so the checked tab's left edge sits near the
 * middle, then unregisters itself.
 */
package com.hzy.tvmao.view.activity;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

class EpgScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EpgChannelActivity activity;

    EpgScrollListener(EpgChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        RadioButton rb = (RadioButton) activity.dayRadioGroup.findViewById(activity.dayRadioGroup.getCheckedRadioButtonId());
        if (rb != null) {
            int offset = rb.getLeft();
            HorizontalScrollView scrollView = (HorizontalScrollView) activity.dayRadioGroup.getParent();
            // Left edge 500 in a 400-wide strip gives scrollTo(300); values below zero clamp to 0.
            scrollView.scrollTo(Math.max(0, offset - (scrollView.getWidth() / 2)), 0);
        }
        // Removing itself makes this run once per registration.
        activity.dayRadioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
