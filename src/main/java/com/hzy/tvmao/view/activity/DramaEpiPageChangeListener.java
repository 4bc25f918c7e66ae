/*
 * Keeps the episode screen in step with the ViewPager. Each time a page is selected, it stores the
 * index, checks the matching radio button, sets a title built around the 1-based episode number,
 * and registers a CheckedTabScrollListener for the next layout pass.
 */
package com.hzy.tvmao.view.activity;

import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

class DramaEpiPageChangeListener implements ViewPager.OnPageChangeListener {
    final DramaEpiContainerActivity activity;

    DramaEpiPageChangeListener(DramaEpiContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectedIndex = position;
        // check() takes a view id, so this only selects the right button when each button's id
        // equals its page index.
        this.activity.episodeRadioGroup.check(this.activity.selectedIndex);
        // The number is position + 1, so page 0 is shown as episode 1 between the two resource
        // strings.
        this.activity.setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di) + (this.activity.selectedIndex + 1) + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
        this.activity.episodeRadioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new CheckedTabScrollListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
