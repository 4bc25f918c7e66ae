/*
 * Handles the "yes" button of the change-channel popup. It logs the tip-sent-success device event,
 * reports the tw_lead_yes action, then dismisses the popup it was built with.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

final class UserGuideDismissListener implements View.OnClickListener {
    UserGuideDismissListener(TvWallTipManager tipManager, PopupWindow win) {
        manager = tipManager;
        popup = win;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logDeviceEventS(EventKeys.twTipSendSuccess);
        ReportManager.getInstance().reportAction("tw_lead_yes");
        // Dismissing last means the analytics calls run even if dismiss throws.
        popup.dismiss();
    }
    final TvWallTipManager manager;
    //region Members
    final PopupWindow popup;
    //endregion
}
