/*
 * Logs analytics event 5, then saves as a new remote when the activity's operation equals
 * addOperation; any other operation, null included, applies the device instead.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.AnalyticsUtils;

class TestToggleClickListener implements android.view.View.OnClickListener {
    final TestACIRActivity activity;

    TestToggleClickListener(TestACIRActivity testaciractivity) {
        activity = testaciractivity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logDeviceBoolEventC(5);
        if (TestACIRActivity.addOperation.equals(activity.operation))
            activity.saveAsNewRemote();
        else
            activity.applyDevice();
    }
}
