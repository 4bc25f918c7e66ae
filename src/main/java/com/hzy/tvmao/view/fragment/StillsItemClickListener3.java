/*
 * Item click handler for a stills list: it logs the click, then opens StillsActivity with a bundle
 * holding the tapped position and the whole stills data.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.StillsActivity;
import com.seldeno.app.data.StillsData;

class StillsItemClickListener3 implements AdapterView.OnItemClickListener {
	final DramaDetailFragment owner;
	final StillsData data;

	StillsItemClickListener3(DramaDetailFragment owner, StillsData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnalyticsUtils.logEvent(EventKeys.detailStill);
		Bundle bundle = new Bundle();
		// These key strings are the contract with the started activity, so renaming them here
		// alone changes which extras it receives.
		bundle.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
		bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA", data);
		ActivityStack.getInstance().startActivityWithExtras(owner.getActivity(), StillsActivity.class, bundle);
	}
}
