/*
 * When the schedule pager lands on a day, syncs the day tabs, scrolls the checked tab into view
 * after layout and starts loading that day's programme data, cancelling any earlier load.
 */
package com.hzy.tvmao.view.activity;

import androidx.viewpager.widget.ViewPager;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class EpgPageChangeListener implements ViewPager.OnPageChangeListener {
    final EpgChannelActivity activity;

    EpgPageChangeListener(EpgChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AnalyticsUtils.logEvent(EventKeys.tvChlOthdy);
        activity.selectedDay = position;
        activity.updateTabStyle(activity.selectedDay);
        // Checks the radio whose id equals the page index, so tab ids must match page positions.
        activity.dayRadioGroup.check(activity.selectedDay);
        activity.dayRadioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new EpgTabLayoutListener(this));
        if (activity.loadTask != null) {
            activity.loadTask.cancel(true);
        }
        // The day passed is today plus the offset, e.g. page 2 loads today + 2.
        activity.loadTask = activity.new LoadEpgTask(activity.today + activity.selectedDay);
        activity.loadTask.execute(new Void[0]);
    }
}
