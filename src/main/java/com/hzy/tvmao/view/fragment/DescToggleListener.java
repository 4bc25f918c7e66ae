/*
 * Toggles a movie intro between the full description and a 120-character excerpt ending in "...",
 * and swaps the arrow icon to match. The intro TextView's tag holds the state: 0 for collapsed and
 * 1 for expanded.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.MovieDetailData;

class DescToggleListener implements View.OnClickListener {

    final MovieDetailFragment owner;

    final MovieDetailData data;

    DescToggleListener(MovieDetailFragment movieDetailFragment, MovieDetailData movieDetailData) {
        owner = movieDetailFragment;
        data = movieDetailData;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.detailUnfoldIntro);
        // The tag must already hold an Integer before the first click, or unboxing fails. Any
        // value other than 0 is treated as expanded.
        int state = (Integer) owner.introText.getTag();
        if (state == 0) {
            owner.introText.setText(data.desc);
            owner.descButton.setImageResource(R.drawable.detail_desc_up);
            owner.introText.setTag(1);
        } else {
            // substring(0, 120) needs a description at least 120 characters long.
            owner.introText.setText(data.desc.substring(0, 120) + "...");
            owner.descButton.setImageResource(R.drawable.detail_desc_down);
            owner.introText.setTag(0);
        }
    }
}
