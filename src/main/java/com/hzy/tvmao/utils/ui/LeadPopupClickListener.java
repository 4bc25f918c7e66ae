/*
 * Dismisses a popup when clicked, after logging an analytics close event and reporting the
 * "tw_lead_cls" action.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class LeadPopupClickListener implements View.OnClickListener {

	final TvWallTipManager tipManager;
	final PopupWindow popupWindow;

	LeadPopupClickListener(TvWallTipManager tvwalltipmanager,
			PopupWindow popupwindow) {
		tipManager = tvwalltipmanager;
		popupWindow = popupwindow;
	}

	@Override
	public void onClick(View view) {
		AnalyticsUtils.logEvent(EventKeys.twTipClose);
		ReportManager.getInstance().reportAction("tw_lead_cls");
		// Logging and reporting happen before dismiss, so both run even though the popup goes away
		// on this click.
		popupWindow.dismiss();
	}
}
