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
        // Constant-first equals tolerates a null mode. MODE_FIRST saves and exits, MODE_SECOND
        // discards, and any other mode only logs.
        if (TestACIRActivity.MODE_FIRST.equals(activity.mode)) {
            ReportManager.getInstance().reportAction("ac_con_save");
            activity.saveAndExit();
        } else if (TestACIRActivity.MODE_SECOND.equals(activity.mode)) {
            activity.discardEdit();
        }
    }
}
