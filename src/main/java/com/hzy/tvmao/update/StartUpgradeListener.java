/*
 * Click handler for the upgrade button. It logs an analytics event, flips the activity to its
 * progress page and starts the download.
 */
package com.hzy.tvmao.update;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class StartUpgradeListener implements View.OnClickListener {

    final AppUpgradeActivity activity;

    StartUpgradeListener(final AppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {	//点击升级
        AnalyticsUtils.logEvent(EventKeys.appUpdate);
        // The page switch comes first, so a back press during the download counts as a cancel in
        // handleBack.
        activity.flipper.setDisplayedChild(1);
        activity.startDownload();
    }
}
