package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.AnalyticsUtils;

class IrTestToggleClickListener implements View.OnClickListener {

	final TestDeviceIRActivityV2 activity;

	IrTestToggleClickListener(TestDeviceIRActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.logDeviceBoolEventC(activity.deviceType);

		// Mode 0 calls saveCurrentCode and any other mode calls saveCurrentCodeAndFinish. The event is
		// logged first either way.
		if (activity.updateOrAdd == 0) {
			activity.saveCurrentCode();
		} else {
			activity.saveCurrentCodeAndFinish();
		}
	}
}
