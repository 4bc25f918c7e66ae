/*
 * Click handler for a competition intro. It expands the text to the full description or collapses
 * it to 120 characters plus "...", and swaps the up or down arrow. It records the unfold-intro
 * analytics event each time.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CompetitionDetailData;

class CompetitionDescToggleListener implements View.OnClickListener {
    final SportDetailFragment owner;
    final CompetitionDetailData data;

    CompetitionDescToggleListener(SportDetailFragment owner, CompetitionDetailData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.detailUnfoldIntro);
        // The state lives in the intro view's Integer tag: 0 means collapsed and 1 means expanded.
        // The tag must be set before the first click.
        if (((Integer) owner.introView.getTag()).intValue() == 0) {
            owner.introView.setText(data.desc);
            owner.descToggle.setImageResource(R.drawable.detail_desc_up);
            owner.introView.setTag(Integer.valueOf(1));
        } else {
            // Collapsing keeps characters 0 to 119 of desc.
            owner.introView.setText(data.desc.substring(0, 120) + "...");
            owner.descToggle.setImageResource(R.drawable.detail_desc_down);
            owner.introView.setTag(Integer.valueOf(0));
        }
    }
}
