/*
 * Ends a code-set step of the IR test screen: both outcomes hide progress, and only success loads
 * the cached code for the current test index into the key panel.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.g.remote.RemoteCodeSet;

class IrTestStepCallback implements RemoteCodeSet.ResultCallback {

	final TestDeviceIRActivityV2 activity;

	IrTestStepCallback(TestDeviceIRActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Object... params) {
		activity.hideProgress();
	}

	@Override
	public void onSuccess(Object... params) {
		activity.hideProgress();
		activity.keyPanel.setIrData(activity.remoteController.getCachedCode(activity.testIndex));
	}
}
