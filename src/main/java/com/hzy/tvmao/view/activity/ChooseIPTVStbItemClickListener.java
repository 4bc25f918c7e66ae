/*
 * Turns a tapped set-top-box entry into the current remote session and opens the IR test screen.
 * It logs the region and box name, then collects the box's remote ids into a RemoteList in their
 * listed order. It stores those ids in RemoteSession along with the activity's region and brand,
 * and passes a match_area string to TestDeviceIRActivityV2.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.StbList;

import java.util.List;

class ChooseIPTVStbItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseIPTVSTBActivity activity;

    ChooseIPTVStbItemClickListener(ChooseIPTVSTBActivity chooseIPTVSTBActivity) {
        this.activity = chooseIPTVSTBActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The same device type value goes to both the analytics call and RemoteSession.
        int deviceType = 1;
        AnalyticsUtils.logDeviceBrandEvent(
                activity,
                deviceType,
                activity.regionName + "_" + (activity.stbList.size() > 0 ? activity.stbList.get(position).bname : ""),
                false);

        // Every rid of the tapped box is added in list order; a box with no remotes gives an empty
        // RemoteList.
        List<StbList.Remote> remoteList = activity.stbList.get(position).remotes;
        RemoteList remote = new RemoteList();
        for (StbList.Remote re : remoteList) {
            remote.rids.add(re.rid);
        }
        RemoteSession.getInstance().setRemote(deviceType, activity.regionName, activity.regionId, activity.brandId, activity.stbList.get(position).bid, remote);
        // type is set to the box's bid, the same value passed as the fifth argument of setRemote
        // above.
        RemoteSession.getInstance().type = activity.stbList.get(position).bid;
        Bundle bundle = new Bundle();
        // The format is prefix:region-box:brand. For example, prefix "p", region "R", box "B" and
        // brandId 7 give "p:R-B:7".
        bundle.putString("match_area", activity.matchPrefix + ":" + activity.regionName + "-" + (activity.stbList.size() > 0 ? activity.stbList.get(position).bname : "") + ":" + activity.brandId);
        ActivityStack.getInstance().startActivityWithExtras(activity, TestDeviceIRActivityV2.class, bundle);
    }
}
