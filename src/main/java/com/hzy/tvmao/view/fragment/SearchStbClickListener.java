/*
 * Opens the set-top-box search screen from StbChooseFragment after logging the event and reporting
 * the search action.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.SearchStbActivity;

class SearchStbClickListener implements android.view.View.OnClickListener {

    SearchStbClickListener(StbChooseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logEvent(EventKeys.ctoSearch);
        ReportManager.getInstance().reportAction("stb_op_search");
        Bundle bundle = new Bundle();
        // The area extra is the city, a colon, then province, city and district joined with no
        // separator. For example, city "B", province "A" and district "C" give "B:ABC".
        // owner.location must be non-null here.
        bundle.putString("area", owner.location.getCity() + ":" + owner.location.getProvince() + owner.location.getCity() + owner.location.getDistrict());
        // retryCount is stored as the session model id before the screen starts.
        RemoteSession.getInstance().setModelId(owner.retryCount);
        ActivityStack.getInstance().startActivityWithExtras(owner.getActivity(), SearchStbActivity.class, bundle);
    }

    final StbChooseFragment owner;

}
