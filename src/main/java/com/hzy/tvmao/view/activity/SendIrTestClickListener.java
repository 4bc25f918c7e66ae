/*
 * Handles the IR test button of TestDeviceIRActivityV2. It logs the event and drops repeated
 * clicks. When there are two or fewer candidate remote ids, it opens feedback. Otherwise it asks
 * IrDataCache for data using the device code, a derived type and the extra flag. The request
 * includes the ids left after the first two and the full id list, each joined by joinList, plus
 * the model and brand from RemoteSession. TestRemoteKeysCallback receives the reply.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ClickGuard;
import com.hzy.tvmao.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class SendIrTestClickListener implements View.OnClickListener {
    final TestDeviceIRActivityV2 activity;

    SendIrTestClickListener(TestDeviceIRActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logging happens before the repeat guard, so repeated clicks are still logged.
        AnalyticsUtils.logTestIrEvent(this.activity.deviceType);
        if (ClickGuard.isRepeatedClick()) {
            return;
        }
        //只有俩个//用户反馈
        if (this.activity.remoteList.rids.size() <= 2) {
            this.activity.openFeedback();
        } else {
            IrDataCache dataCache = new IrDataCache();
            Integer rid = null, rid1 = null;
            if (this.activity.remoteList.rids.size() > 0) {
                rid = this.activity.remoteList.rids.get(0);
            }
            if (this.activity.remoteList.rids.size() > 1) {
                rid1 = this.activity.remoteList.rids.get(1);
            }
            List<Integer> restRids = new ArrayList<>();
            restRids.addAll(this.activity.remoteList.rids);
            // Both rid and rid1 are Integer objects, so remove(Object) runs rather than remove by
            // index, and each call drops the first matching value. For example, ids [5, 7, 9, 11]
            // leave [9, 11], and ids [5, 5, 9] leave [9].
            restRids.remove(rid);
            restRids.remove(rid1);
            Logger.logDebug("first rid:" + rid);
            Logger.logDebug("second rid:" + rid1);
            String join = this.activity.joinList(restRids);
            Logger.logDebug("first join rids:" + join);
            String join1 = this.activity.joinList(this.activity.remoteList.rids);
            Logger.logDebug("first all rids:" + join1);
            int type = this.activity.deviceType;
            // Only device type 1 can change. Any code other than -1234 sends type 0. For example,
            // type 1 with code 42 sends "0", and type 1 with code -1234 sends "1".
            if (this.activity.deviceType == 1) {
                if (this.activity.deviceCode != -1234) {
                    type = 0;
                }
            }
            // Code and type are sent as strings built by concatenation. The fifth argument is
            // null.
            dataCache.request("" + this.activity.deviceCode, "" + type, this.activity.extraFlag, join, null,
                    join1, RemoteSession.getInstance().modelId, RemoteSession.getInstance().brandId,
                    new TestRemoteKeysCallback(this));
        }
    }
}
