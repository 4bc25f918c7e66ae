/*
 * One-shot layout listener that scrolls the episode strip so the checked episode button sits near
 * the middle, then unregisters itself so later layouts leave the scroll position alone.
 */
package com.hzy.tvmao.view.fragment;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

class ScrollToCheckedRadioListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DramaDetailFragment fragment;

    ScrollToCheckedRadioListener(DramaDetailFragment detailFragment){
        this.fragment = detailFragment;
    }

    @Override
    public void onGlobalLayout() {
        RadioButton rb = (RadioButton) fragment.episodeGroup.findViewById(fragment.episodeGroup.getCheckedRadioButtonId());
        if (rb != null) {
            int left = rb.getLeft();
            HorizontalScrollView sv = (HorizontalScrollView) fragment.episodeGroup.getParent();
            // center the checked button in the scroll view
            sv.scrollTo(Math.max(0, left - sv.getWidth() / 2), 0);
        }
        fragment.episodeGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
