package com.hzy.tvmao.view.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * A new code page shown: the previous/next buttons and the title follow it.
 */
class TestACIRPageChangeListener implements ViewPager.OnPageChangeListener {
    final TestACIRActivity activity;

    TestACIRPageChangeListener(TestACIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateButtons();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
