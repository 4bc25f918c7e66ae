/*
 * Runnable that writes the HD and pay checkbox states into the lineup flags, then hands
 * FinishActivityRunnable to the background executor.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.AppExecutor;

class LineupSettingRunnable implements Runnable {
	final LineupSettingActivity activity;

	LineupSettingRunnable(LineupSettingActivity lineupSettingActivity) {
		activity = lineupSettingActivity;
	}

	public void run() {
		activity.updateLineupFlags(activity.hdCheckBox.isChecked(),
				activity.payCheckBox.isChecked());
		AppExecutor.runOnBackground(new FinishActivityRunnable(this));
	}
}
