/*
 * Item click handler for the STB search results. It logs the chosen brand, loads the RemoteSession
 * with that brand and its remote ids, and then opens TestDeviceIRActivityV2 to test them.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.StbList;

import java.util.List;

class SearchStbItemClickListener implements AdapterView.OnItemClickListener {
    final SearchStbActivity activity;

    SearchStbItemClickListener(SearchStbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes activity.stbs directly, so the adapter must show those same entries in
        // the same order.
        StbList.Stb stb = activity.stbs.get(position);

        AnalyticsUtils.logDeviceBrandEvent(activity, 1, stb.bname, true);

        // prepare RemoteSession
        List<StbList.Remote> stbRemotes = stb.remotes;
        RemoteList remoteList = new RemoteList();
        for (StbList.Remote r : stbRemotes) {
            remoteList.rids.add(r.rid);
        }

        // The session's current modelId is kept as the device type, so only the brand and the
        // remotes change.
        int deviceType = RemoteSession.getInstance().modelId;
        RemoteSession.getInstance().setRemote(1, stb.bname, deviceType, 0, stb.bid, remoteList);

        Bundle bundle = new Bundle();
        // match_area joins the activity's area and the brand name with a colon; area A and brand
        // B, for example, give A:B.
        bundle.putString("match_area", activity.area + ":" + stb.bname);
        Intent intent = new Intent(activity, TestDeviceIRActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
