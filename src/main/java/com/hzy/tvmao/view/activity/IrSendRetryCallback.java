package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;

/**
 * Forwards the captured device arguments to the owner once the request returns, whatever its
 * result, exactly as the first send callback.
 */
class IrSendRetryCallback implements BaseTask.ResultCallback {

	final TestDeviceIRActivityV2.SaveCallback owner;
	final int index;
	final IrData data;
	final int param1;
	final int param2;
	final int param3;
	final int param4;

	IrSendRetryCallback(TestDeviceIRActivityV2.SaveCallback owner, int index, IrData data, int param1, int param2,
			int param3, int param4) {
		this.owner = owner;
		this.index = index;
		this.data = data;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
		this.param4 = param4;
	}

	@Override
	public void onResult(ModelBean result) {
		owner.onDeviceSaved(index, data, param1, param2, param3, param4);
	}
}
