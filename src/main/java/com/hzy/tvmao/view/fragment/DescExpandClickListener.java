/*
 * Toggles the description between full and shortened text when tapped, and logs the tap to
 * analytics. descText's tag records the state: 0 means collapsed and 1 means expanded. The arrow
 * image is switched to match the state.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

class DescExpandClickListener implements View.OnClickListener {
	final TvShowDetailFragment tvShowDetailFragment;

	DescExpandClickListener(TvShowDetailFragment tvShowDetailFragment) {
		this.tvShowDetailFragment = tvShowDetailFragment;
	}

	@Override
	public void onClick(android.view.View v) {
		AnalyticsUtils.logEvent(EventKeys.detailUnfoldIntro);
		// Collapsed (tag 0): shows the whole descContent and switches to the up arrow.
		if ((Integer) tvShowDetailFragment.descText.getTag() == 0) {
			tvShowDetailFragment.descButton
					.setImageResource(R.drawable.detail_desc_up);
			tvShowDetailFragment.descText
					.setText(tvShowDetailFragment.descContent);
			tvShowDetailFragment.descText.setTag(1);
		} else {
			tvShowDetailFragment.descButton
					.setImageResource(R.drawable.detail_desc_down);
			// descContent must have at least 120 characters here, or substring throws; for
			// example, 200 characters are cut to the first 120 plus "...".
			tvShowDetailFragment.descText.setText(tvShowDetailFragment.descContent
					.substring(0, 120) + "...");
			tvShowDetailFragment.descText.setTag(0);
		}
	}
}
