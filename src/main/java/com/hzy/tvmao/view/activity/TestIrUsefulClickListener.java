/*
 * Handles the "useful" click in IR device testing. It logs analytics and, only when updateOrAdd is
 * 0, reports stb_useful for type 1 or tv_ir_useful for type 2. It then shows the mode tip and
 * clears testEnabled. Clicks are ignored while testEnabled is false; a SetFlagRunnable is posted
 * to run after 1000 ms.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.request.ReportManager;

class TestIrUsefulClickListener implements View.OnClickListener {
	final TestDeviceIRActivityV2 activity;

	TestIrUsefulClickListener(TestDeviceIRActivityV2 testDeviceIRActivity) {
		activity = testDeviceIRActivity;
	}

	public void onClick(View view) {
		if (activity.testEnabled) {
			AnalyticsUtils.logDeviceUseful(activity.deviceType);
			AnalyticsUtils.logDeviceConfirmed(activity.deviceType);
			if (activity.deviceType == 1) {
				if (activity.updateOrAdd == 0)
					ReportManager.getInstance().reportAction("stb_useful");
			} else if (activity.deviceType == 2 && activity.updateOrAdd == 0)
				ReportManager.getInstance().reportAction("tv_ir_useful");
			activity.showTipForMode();
			activity.testEnabled = false;
			// testEnabled is cleared before the delayed runnable is posted, so a second tap inside
			// that second does nothing.
			AppExecutor.postDelayed(new SetFlagRunnable(this), 1000L);
		}
	}
}
