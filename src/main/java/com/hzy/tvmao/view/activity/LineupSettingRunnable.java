package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.AppExecutor;

class LineupSettingRunnable implements Runnable {
	final LineupSettingActivity activity;

	LineupSettingRunnable(LineupSettingActivity lineupSettingActivity) {
		activity = lineupSettingActivity;
	}

	public void run() {
		// Applies both toggle states, then queues FinishActivityRunnable on the background
		// executor.
		LineupSettingActivity.applyLineupSetting(activity, activity.primaryToggle.isChecked(),
				activity.secondaryToggle.isChecked());
		AppExecutor.runOnBackground(new FinishActivityRunnable(this));
	}
}
