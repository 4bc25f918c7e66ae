/*
 * On click, logs an analytics event and then branches on the activity's operation. An add
 * operation reports "ac_ir_useful" and saves a new remote. A change operation applies the device.
 * Any other operation value only logs.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class TestACIRClickListener implements View.OnClickListener {

    final TestACIRActivity activity;

    TestACIRClickListener(TestACIRActivity testACIRActivity) {
        this.activity = testACIRActivity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logDeviceBoolEventC(5);
        // The constants sit on the left of equals, so a null operation falls through both branches
        // instead of throwing.
        if (TestACIRActivity.addOperation.equals(this.activity.operation)) {
            ReportManager.getInstance().reportAction("ac_ir_useful");
            this.activity.saveAsNewRemote();
        } else if (TestACIRActivity.changeOperation.equals(this.activity.operation)) {
            this.activity.applyDevice();
        }
    }
}
