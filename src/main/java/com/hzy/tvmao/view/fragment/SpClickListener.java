/*
 * Handles a tap on a provider in the StbChooseFragment list according to the entry's type. Type 0
 * queries the remote list for that provider, type 1 opens the IPTV box chooser, and type -1
 * reports an extra action and refreshes the provider list. Any other type only logs, clears the
 * session and reports the choice.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.activity.ChooseIPTVSTBActivity;

class SpClickListener implements android.widget.AdapterView.OnItemClickListener {

    SpClickListener(StbChooseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        AnalyticsUtils.logEvent(EventKeys.ctoChoose);
        // The session is cleared and the choice reported before branching, for every type.
        RemoteSession.getInstance().clearInstance();
        ReportManager.getInstance().reportAction("stb_op_choose");
        if (owner.spList.get(position).type == 0) {
            owner.queryRemoteList(1, owner.spList.get(position).spId, owner.retryCount, owner.spList.get(position).spName);
        } else if (owner.spList.get(position).type == 1) {
            Intent intent = new Intent(owner.getActivity(), ChooseIPTVSTBActivity.class);
            // retryCount is sent as the AreaId extra. The area text has the same city-colon form
            // as in SearchStbClickListener, so owner.location must be non-null.
            intent.putExtra("AreaId", owner.retryCount);
            intent.putExtra("SpId", owner.spList.get(position).spId);
            intent.putExtra("SpName", owner.spList.get(position).spName);
            intent.putExtra("area",
                    owner.location.getCity() + ":" + owner.location.getProvince() + owner.location.getCity() + owner.location.getDistrict());
            owner.startActivity(intent);
        } else if (owner.spList.get(position).type == -1) {
            ReportManager.getInstance().reportAction("stb_op_dvbs");
            owner.refreshSpList();
        }
    }

    final StbChooseFragment owner;
}
