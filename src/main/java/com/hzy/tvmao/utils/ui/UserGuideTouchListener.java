package com.hzy.tvmao.utils.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

/**
 * Removes the tune-in guide overlay on touch, after logging the acknowledgement event and
 * reporting the tw_lead_ok action.
 */
final class UserGuideTouchListener implements View.OnTouchListener {
    UserGuideTouchListener(TvWallTipManager tipManager, WindowManager windowManager, View guideView) {
        manager = tipManager;
        this.windowManager = windowManager;
        this.guideView = guideView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AnalyticsUtils.logDeviceEventS(EventKeys.twTipKnow);
        ReportManager.getInstance().reportAction("tw_lead_ok");
        windowManager.removeView(guideView);
        // This runs on the first touch event of any kind, so the overlay goes at touch-down.
        // Returning false leaves the event unconsumed.
        return false;
    }
    final TvWallTipManager manager;
    //region Members
    final WindowManager windowManager;
    final View guideView;
    //endregion
}
