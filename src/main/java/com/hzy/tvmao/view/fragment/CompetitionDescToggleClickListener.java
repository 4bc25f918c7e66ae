/*
 * Click handler that switches a competition's intro text between the full description and an
 * excerpt of its first 120 characters followed by "...". The arrow icon changes to match. The
 * intro view's tag holds the current state.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CompetitionDetailData;

class CompetitionDescToggleClickListener implements View.OnClickListener {
    final SportDetailFragment owner;
    final CompetitionDetailData data;

    CompetitionDescToggleClickListener(SportDetailFragment owner, CompetitionDetailData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.detailUnfoldIntro);
        // The Integer tag is 0 when collapsed and 1 when expanded. It must be set before the first
        // click, because a missing tag fails when it is unboxed.
        if (((Integer) this.owner.introView.getTag()).intValue() == 0) {
            this.owner.introView.setText(this.data.desc);
            this.owner.descToggle.setImageResource(R.drawable.detail_desc_up);
            this.owner.introView.setTag(Integer.valueOf(1));
        } else {
            // For example, a 300-character desc collapses to its first 120 characters plus "...".
            this.owner.introView.setText(this.data.desc.substring(0, 120) + "...");
            this.owner.descToggle.setImageResource(R.drawable.detail_desc_down);
            this.owner.introView.setTag(Integer.valueOf(0));
        }
    }
}
