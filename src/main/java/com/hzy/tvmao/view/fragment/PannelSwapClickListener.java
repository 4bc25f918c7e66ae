/*
 * On click, asks the DeviceManager singleton to unlink the fragment's irPannel and subPannel, then
 * calls the fragment's onLoadData so it reloads after the change.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Pannel;

class PannelSwapClickListener implements View.OnClickListener {
    
    final BoxIrFragment fragment;
	
	PannelSwapClickListener(BoxIrFragment bif){
		this.fragment = bif;
	}

	@Override
	public void onClick(View v) {
		DeviceManager.getInstance().unlinkPannel((Pannel) fragment.irPannel, (Pannel) fragment.subPannel);
		fragment.onLoadData();
	}
}
