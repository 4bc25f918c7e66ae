/*
 * On cancel, closes the power popup, sets the activity's extra flag to "1" so later remote
 * requests carry it, and sends a remote command with a new IrDataCache.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.IrDataCache;

class TestDeviceCancelListener implements View.OnClickListener {
    final TestDeviceIRActivityV2 activity;

    TestDeviceCancelListener(TestDeviceIRActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.powerPopup.dismiss();
        activity.extraFlag = "1";
        activity.sendRemoteCommand(new IrDataCache(), true);
    }
}
