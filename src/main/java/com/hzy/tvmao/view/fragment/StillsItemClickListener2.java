/*
 * Opens StillsActivity for a tapped still. It logs the detailStill event, then passes the tapped
 * position and the whole StillsData in a bundle, so the stills screen gets every still and knows
 * which one was chosen. The listener keeps the data it was built with, so new data needs a new
 * listener.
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

class StillsItemClickListener2 implements AdapterView.OnItemClickListener {
    final SportDetailFragment fragment;
    final StillsData stillsData;

    StillsItemClickListener2(SportDetailFragment fragment, StillsData stillsData) {
        this.fragment = fragment;
        this.stillsData = stillsData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtils.logEvent(EventKeys.detailStill);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
        bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA",
                stillsData);
        ActivityStack.getInstance().startActivityWithExtras(fragment.getActivity(), StillsActivity.class, bundle);
    }
}
