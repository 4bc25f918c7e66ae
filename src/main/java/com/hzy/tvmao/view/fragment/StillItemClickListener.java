/*
 * On a tap in the stills list, logs an analytics event and opens StillsActivity, passing the
 * tapped position and the whole StillsData in a Bundle.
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

class StillItemClickListener implements AdapterView.OnItemClickListener {
    final TvShowDetailFragment fragment;
    final StillsData stills;

    StillItemClickListener(final TvShowDetailFragment tvShowDetailFragment, final StillsData stills) {
        fragment = tvShowDetailFragment;
        this.stills = stills;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AnalyticsUtils.logEvent(EventKeys.detailStill);
        final Bundle b = new Bundle();
        b.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
        // putSerializable needs StillsData to be Serializable; the activity receives the full data
        // set, not only the tapped item.
        b.putSerializable("BUNDLE_DETAIL_SITLLDATA", stills);
        ActivityStack.getInstance().startActivityWithExtras(fragment.getActivity(),
                StillsActivity.class, b);
    }
}
