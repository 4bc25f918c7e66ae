/*
 * Click listener that logs an analytics event for the activity's deviceType, then calls the
 * activity's showTipForMode.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.AnalyticsUtils;

class TestDeviceClickListener implements View.OnClickListener {
    final TestDeviceIRActivityV2 activity;

    TestDeviceClickListener(TestDeviceIRActivityV2 testDeviceIRActivity) {
        activity = testDeviceIRActivity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logDeviceBoolEventC(activity.deviceType);
        activity.showTipForMode();
    }
}
