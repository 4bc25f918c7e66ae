/*
 * Save-button handler that logs the tap, then saves a new remote for an add operation or applies
 * the device for a change operation.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class SaveClickListener implements View.OnClickListener {

    final TestACIRActivity activity;

    SaveClickListener(TestACIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logDeviceBoolEventC(5);
        // Comparing from the constant side means a null or any other operation only logs.
        if (TestACIRActivity.addOperation.equals(activity.operation)) {
            ReportManager.getInstance().reportAction("ac_con_save");
            activity.saveAsNewRemote();
        } else if (TestACIRActivity.changeOperation.equals(activity.operation)) {
            activity.applyDevice();
        }
    }
}
