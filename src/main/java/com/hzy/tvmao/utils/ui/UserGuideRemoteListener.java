/*
 * Handles a click on the remote-button guide overlay. It logs and reports the acknowledgement,
 * removes the overlay, then asks the manager to show the tune-in guide in the same activity.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

final class UserGuideRemoteListener implements View.OnClickListener {
    UserGuideRemoteListener(TvWallTipManager tipManager, WindowManager windowManager,
                            View guideView, Context context) {
        manager = tipManager;
        this.windowManager = windowManager;
        this.guideView = guideView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logDeviceEventS(EventKeys.twTipKnow);
        ReportManager.getInstance().reportAction("tw_lead_ok");
        // Removing the overlay first keeps the two full-screen overlays from stacking.
        windowManager.removeView(guideView);
        // The stored Context must be an Activity, because showTuneInGuide casts it.
        manager.showTuneInGuide(context);
    }

    final TvWallTipManager manager;
    //region Members
    final WindowManager windowManager;
    final View guideView;
    final Context context;
    //endregion
}
