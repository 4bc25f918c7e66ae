/*
 * Reached through the page-change listener that registered it, this scrolls the checked day tab
 * toward the middle of its strip after layout, then unregisters itself.
 */
package com.hzy.tvmao.view.activity;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

class EpgTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EpgPageChangeListener holder;

    EpgTabLayoutListener(EpgPageChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        RadioButton rb = (RadioButton) holder.activity.dayRadioGroup.findViewById(holder.activity.dayRadioGroup.getCheckedRadioButtonId());
        if (rb != null) {
            int offset = rb.getLeft();
            HorizontalScrollView scrollView = (HorizontalScrollView) holder.activity.dayRadioGroup.getParent();
            // e.g. a tab at x=100 in a 400-wide strip gives 100 - 200 = -100, clamped to 0.
            scrollView.scrollTo(Math.max(0, offset - (scrollView.getWidth() / 2)), 0);
        }
        holder.activity.dayRadioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
