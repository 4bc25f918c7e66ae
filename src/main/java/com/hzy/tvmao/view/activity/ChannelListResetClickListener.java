/*
 * Handles the reset-to-default-lineup button of ChannelListEditorActivityV2. It checks the network
 * and that the current device has an IR panel, then shows progress and asks LineupManager to load
 * the lineup for that panel's index, with ChannelListResetCallback handling the reply.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.NetworkUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class ChannelListResetClickListener implements View.OnClickListener {

	final ChannelListEditorActivityV2 activity;

	ChannelListResetClickListener(ChannelListEditorActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.logEvent(EventKeys.resetChtbOk);

		Logger.logDebug("恢复默认频道表");
		// Without a connection only a toast is shown, and no progress has been started that would
		// need hiding.
		if (!NetworkUtils.isConnected()) {
			DialogUtils.postToast(activity, TmApp.getInstance().getResources().getString(R.string.text_lineupedit_neterror),
					0);
			return;
		}

		Device device = DeviceManager.getInstance().getOrCreateDevice();
		// A missing device or panel returns before showProgress, so no spinner is left open.
		if (device == null || device.findIrPannel() == null) {
			return;
		}

		activity.showProgress(false);
		boolean refresh = true;
		// Devices whose order is one of these two values load with refresh false; every other
		// device passes true.
		if (device.getOrder() == -1234 || device.getOrder() == -1235) {
			refresh = false;
		}

		LineupManager.getInstance().loadLineupData(device.findIrPannel().getIndex(), refresh,
				new ChannelListResetCallback(this));
	}
}
