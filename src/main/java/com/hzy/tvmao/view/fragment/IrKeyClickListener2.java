/*
 * Sends one infrared key when its button is tapped in the air purifier remote's key grid, then
 * logs two analytics events.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class IrKeyClickListener2 implements View.OnClickListener {
	
	final AirPurifierRemoteFragment.KeyAdapter owner;
	final IrData.IrKey key;
	
	IrKeyClickListener2(AirPurifierRemoteFragment.KeyAdapter keyAdapter, IrData.IrKey key) {
		this.owner = keyAdapter;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		// owner.outer is the enclosing fragment. Its sendKey gets the key's fkey, and the same
		// value is logged as the remote event.
		owner.outer.sendKey(key.fkey);
		AnalyticsUtils.logRemoteEvent(owner.outer.getActivity(), EventKeys.rmKey, key.fkey);
		AnalyticsUtils.logDeviceTypeEvent(11, AnalyticsUtils.expandKey);
	}
}
