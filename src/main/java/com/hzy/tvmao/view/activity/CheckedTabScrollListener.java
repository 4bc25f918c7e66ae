/*
 * One-shot global layout listener. Once the episode radio group has been laid out, it scrolls the
 * group's parent HorizontalScrollView so that the checked episode button sits near the middle, and
 * then it unregisters itself.
 */
package com.hzy.tvmao.view.activity;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

class CheckedTabScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DramaEpiPageChangeListener owner;

    CheckedTabScrollListener(DramaEpiPageChangeListener dramaEpiPageChangeListener) {
        owner = dramaEpiPageChangeListener;
    }

    @Override
    public void onGlobalLayout() {
        RadioButton rb = (RadioButton) owner.activity.episodeRadioGroup.findViewById(owner.activity.episodeRadioGroup.getCheckedRadioButtonId());

        if (rb != null) {
            int left = rb.getLeft();

            // The cast requires the radio group's direct parent to be a HorizontalScrollView.
            HorizontalScrollView sv = (HorizontalScrollView) owner.activity.episodeRadioGroup.getParent();

            int scrollX;
            // Scrolls to the button's left edge minus half the scroller's width, with a floor of
            // 0. For example, left 500 and width 400 give 100, and left 100 gives 0.
            scrollX = Math.max(0, left - sv.getWidth() / 2);
            sv.scrollTo(scrollX, 0);
        }
        // The listener is removed even when no button is checked, so each registration runs only
        // once.
        owner.activity.episodeRadioGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
