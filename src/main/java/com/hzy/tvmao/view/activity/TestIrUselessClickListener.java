/*
 * Handles the "useless" click in IR device testing. It logs analytics and, only when updateOrAdd
 * is 0, reports stb_useless for type 1 or tv_ir_useless for type 2. It then refreshes the key
 * text, moves to the next key and sets the back icon.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

class TestIrUselessClickListener implements View.OnClickListener {
	final TestDeviceIRActivityV2 activity;

	TestIrUselessClickListener(TestDeviceIRActivityV2 testDeviceIRActivity) {
		activity = testDeviceIRActivity;
	}

	public void onClick(View view) {
		AnalyticsUtils.logDeviceUseless(activity.deviceType);
		if (activity.deviceType == 1) {
			if (activity.updateOrAdd == 0)
				ReportManager.getInstance().reportAction("stb_useless");
		} else if (activity.deviceType == 2 && activity.updateOrAdd == 0)
			ReportManager.getInstance().reportAction("tv_ir_useless");
		// On the last function index or past it the new bottom panel is shown first; with 5 ids
		// this holds for index 4. An empty list gives -1 on the right side, so the panel always
		// shows.
		if (activity.functionIndex >= activity.functionIds.size() - 1)
			activity.showNewBottomPanel();
		activity.refreshKeyText();
		activity.goNext();
		activity.setLeftIcon(R.drawable.action_icon_back, 0);
	}
}
