/*
 * Listener for the key views of the remote-key test activity. Each click hides two of the
 * activity's views, appends the current key's function id to its list, and resets its click count.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.RcTestRemoteKey;

class RemoteKeyClickListener implements View.OnClickListener {

    final TestDeviceIRActivityV2 activity;

    RemoteKeyClickListener(TestDeviceIRActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.singleKeyUsefulView.setVisibility(View.GONE);
        this.activity.extView.setVisibility(View.GONE);
        IrDataCache setTopBoxIrData = new IrDataCache();
        RcTestRemoteKey rcTestRemoteKey = this.activity.getCurrentKey();
        this.activity.functionIdList.add(rcTestRemoteKey.getFunctionId());
        // An id string with no comma, such as " 12 ", is trimmed, parsed to 12 and requested on
        // its own. A list such as "12,15" sends a command instead.
        if (!rcTestRemoteKey.getRemoteIds().contains(",")) {
            AnalyticsUtils.logDeviceEventRb(this.activity.deviceType);
            this.activity.requestRemoteIds(Integer.parseInt(rcTestRemoteKey.getRemoteIds().trim()));
        } else {
            this.activity.sendRemoteCommand(setTopBoxIrData, false);
        }
        this.activity.clickCount = 0;
    }
}
