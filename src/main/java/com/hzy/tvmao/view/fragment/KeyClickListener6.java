/*
 * Click handler for one fan remote key: it sends the key's fkey through the adapter's fragment,
 * then records a remote key event and an expand-key device event.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class KeyClickListener6 implements View.OnClickListener {
	
	final FanRemoteFragment.FanKeyAdapter adapter;
	
	final IrData.IrKey key;
	
	KeyClickListener6(final FanRemoteFragment.FanKeyAdapter adapter, final IrData.IrKey key) {
		this.adapter = adapter;
		this.key = key;
	}
	
	@Override
	public void onClick(final View view) {
		adapter.fragment.sendKey(key.fkey);
		AnalyticsUtils.logRemoteEvent(adapter.fragment.getActivity(), EventKeys.rmKey, key.fkey);
		AnalyticsUtils.logDeviceTypeEventBa(8, AnalyticsUtils.expandKey);
	}
}
