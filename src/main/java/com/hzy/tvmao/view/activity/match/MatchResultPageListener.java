/*
 * Keeps the match-result pager's decorations in step with the selected page. It moves the dot
 * indicator. On the last page it swaps the count text for a help string and hides the confirm
 * button.
 */
package com.hzy.tvmao.view.activity.match;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.hzy.tvmao.utils.AdapterFiller;
import com.seldeno.app.R;

class MatchResultPageListener implements ViewPager.OnPageChangeListener {
    final MatchResultActivity activity;

    MatchResultPageListener(MatchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.dotsAdapter.setSelectedIndex(position);
        AdapterFiller.fillContainer(activity.dots, activity.dotsAdapter);

        // The adapter ends with a help page, so with 3 controllers getCount is 4 and only position
        // 3 counts as last.
        boolean isLast = position == activity.adapter.getCount() - 1;

        activity.numText.setText(isLast ? activity.getString(R.string.recognize_help) : activity.countText);

        //最后一条，隐藏确认按钮
        activity.confirmButton.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
