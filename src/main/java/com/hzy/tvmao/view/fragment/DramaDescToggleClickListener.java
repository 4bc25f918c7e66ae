/*
 * On each click, switches the fragment's introView between the whole description and a
 * 120-character excerpt, and logs an unfold event. The Integer tag on introView is the shared
 * state (0 collapsed, 1 expanded). descButton shows the up arrow when expanded and the down arrow
 * when collapsed.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.data.DramaDetailData;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class DramaDescToggleClickListener implements View.OnClickListener {

	final DramaDetailFragment fragment;
	final DramaDetailData data;
	
	DramaDescToggleClickListener(DramaDetailFragment fragment, DramaDetailData dramaDetailData) {
		this.fragment = fragment;
		this.data = dramaDetailData;
	}

    @Override
	public void onClick(View v) {
		AnalyticsUtils.logDeviceEventS(EventKeys.detailUnfoldIntro);
		// The cast needs a previously set Integer tag. A tag of 0 means the text is collapsed now,
		// so this branch expands it.
		if(((Integer)fragment.introView.getTag()) == 0) {
			fragment.introView.setText(data.desc);
			fragment.descButton.setImageResource(R.drawable.detail_desc_up);
			fragment.introView.setTag(1);
		}else {
			// The excerpt is desc.substring(0, 120) plus an ellipsis, which requires desc to be at
			// least 120 characters long.
			fragment.introView.setText(data.desc.substring(0, 120) + "...");
			fragment.descButton.setImageResource(R.drawable.detail_desc_down);
			fragment.introView.setTag(0);
		}
	}
}
