/*
 * Holds the details of a device being saved from TestDeviceIRActivityV2 until a task finishes,
 * then hands them all to the owner's onDeviceSaved.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;

class IrSendCallback implements BaseTask.ResultCallback {

	final TestDeviceIRActivityV2.SaveCallback owner;
	final int deviceId;
	final IrData data;
	final int spid;
	final int area;
	final int deviceType;
	final int deviceSubType;

	IrSendCallback(TestDeviceIRActivityV2.SaveCallback owner, int deviceId, IrData data, int spid, int area,
			int deviceType, int deviceSubType) {
		this.owner = owner;
		this.deviceId = deviceId;
		this.data = data;
		this.spid = spid;
		this.area = area;
		this.deviceType = deviceType;
		this.deviceSubType = deviceSubType;
	}

	@Override
	public void onResult(ModelBean result) {
		// The result is not looked at, so onDeviceSaved runs with the stored values whether the
		// task succeeded or failed.
		owner.onDeviceSaved(deviceId, data, spid, area, deviceType, deviceSubType);
	}
}
