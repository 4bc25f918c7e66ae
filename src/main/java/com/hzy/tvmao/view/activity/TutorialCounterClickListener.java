package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

/**
 * Each click decrements the test mode counter and shows its value.
 */
class TutorialCounterClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// Clicks before the activity has loaded are ignored.
		if (!activity.loaded){
			return;
		}
		// modeB is a static shared with TestDeviceIRActivityV2. Each click lowers it by one, with
		// no lower bound.
		TestDeviceIRActivityV2.modeB--;
		DialogUtils.showToast("" + TestDeviceIRActivityV2.modeB);
	}

	TutorialCounterClickListener(UsingTutorialActivity usingtutorialactivity) {
		activity = usingtutorialactivity;
	}

	final UsingTutorialActivity activity;
}
