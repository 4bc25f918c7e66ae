/*
 * Runs when a remote load finishes; it ignores the ModelBean and reads IR data from the fragment's
 * panel instead. With no data it returns and changes nothing. Otherwise it stores the rid as
 * lastStatus, passes rid, exts and keys to acManager and refreshes its state. The drawer is shown
 * with the expand keys only when acManager returns some, and refreshControls runs on both paths.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

class RemoteLoadCallback implements BaseTask.ResultCallback {
	
	final ACRemoteFragment2 fragment;
	
	RemoteLoadCallback(final ACRemoteFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(final ModelBean modelBean) {
		fragment.irData = fragment.pannel.getIrData();
		if (fragment.irData == null) {
			return;
		}
		fragment.lastStatus = fragment.irData.rid;
		Logger.logDebug(new StringBuffer().append("keys\u5927\u5c0f\uff1a").append(fragment.irData.keys.size())
				.toString());
		fragment.acManager.initIRData(fragment.irData.rid, fragment.irData.exts, fragment.irData.keys);
		fragment.acManager.refreshACState();
		final ArrayList<IrData.IrKey> expandKeys = fragment.acManager.getExpandKeys(fragment.irData.keys);
		if (expandKeys.size() == 0) {
			fragment.drawer.setVisibility(View.INVISIBLE);
			fragment.refreshControls();
			return;
		}
		fragment.drawer.setVisibility(View.VISIBLE);
		fragment.keyAdapter.setKeys(expandKeys);
		fragment.refreshControls();
	}
}
