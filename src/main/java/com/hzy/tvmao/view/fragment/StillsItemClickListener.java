/*
 * Opens the stills viewer for the tapped image. It passes the position and the whole StillsData
 * object in a bundle under two string keys, which the receiving screen must read exactly as
 * spelled here.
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

class StillsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MovieDetailFragment fragment;
    final StillsData stills;

    StillsItemClickListener(MovieDetailFragment moviedetailfragment, StillsData stillsdata) {
        fragment = moviedetailfragment;
        stills = stillsdata;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsUtils.logEvent(EventKeys.detailStill);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
        bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA", stills);
        ActivityStack.getInstance().startActivityWithExtras(fragment.getActivity(), StillsActivity.class, bundle);
    }
}
