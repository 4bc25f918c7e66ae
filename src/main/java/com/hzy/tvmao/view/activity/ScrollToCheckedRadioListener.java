/*
 * Once the episode radio group has been laid out, scrolls its horizontal scroll view parent so
 * that the checked episode sits near the middle, then unregisters itself so it runs only once.
 */
package com.hzy.tvmao.view.activity;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

class ScrollToCheckedRadioListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DramaEpiContainerActivity activity;
	
    ScrollToCheckedRadioListener(DramaEpiContainerActivity activity) {
        this.activity = activity;
	}
    
	@Override
    public void onGlobalLayout() {
        RadioButton checkedRadioButton = (RadioButton) activity.episodeRadioGroup
                .findViewById(activity.episodeRadioGroup.getCheckedRadioButtonId());
        if (checkedRadioButton != null) {
            int left = checkedRadioButton.getLeft();
            HorizontalScrollView parent = (HorizontalScrollView) activity.episodeRadioGroup
                    .getParent();
            int parentWidth = parent.getWidth();
            // Puts the button's left edge at the centre of the parent: a left of 500 in a 400-wide
            // parent scrolls to 300, and negative results clamp to 0.
            int pos = left - parentWidth / 2;
            parent.scrollTo(Math.max(0, pos), 0);
        }

        activity.episodeRadioGroup.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
