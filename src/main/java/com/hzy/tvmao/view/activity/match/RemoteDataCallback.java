/*
 * Handles the fetched IR data for the controller being tested. It first removes the stored device
 * or caches the match result. It then saves the device directly or, for device type 1, loads an SP
 * choice that SaveDialogCallback uses to save.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.JsonUtils;
import com.seldeno.app.data.IrData;

class RemoteDataCallback extends BaseTask.LoadCallback<IrData> {
    final ControllerTestClickListener owner;
    final MatchResultBean.controllers controller;

    RemoteDataCallback(ControllerTestClickListener owner, MatchResultBean.controllers controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void onFailed(ModelBean<IrData> ird) {
        super.onFailed(ird);
    }

    @Override
    public void onSuccess(ModelBean<IrData> ird) {
        IrData irData = ird.getData();
        //本地删除
        if (owner.activity.deviceId != -1) {
            // A deviceId other than -1 names a stored device, which is removed before the new data
            // is saved.
            DeviceManager.getInstance().removeDevice(owner.activity.deviceId);
        } else {
            owner.activity.groupId = owner.activity.helper.saveToCache(JsonUtils.toJson(MatchResultActivity.pendingResult)); // the cache file name is the group id
            Log.d("ListResultActiviy", "onSuccess: " + owner.activity.groupId);
        }
        // Device type 1 needs an SP choice before saving; every other type saves at once with no
        // SP name.
        if (controller.getDeviceTypeId() == 1) {
            //机顶盒，需要选择sp列表
            owner.activity.showProgress();
            owner.activity.resultSaver.loadSpForActivity(owner.activity, irData.rid, controller.getItype(),
                    owner.activity.newStbSpController,
                    new SaveDialogCallback(this, irData));
        } else {
            //直接保存
            owner.activity.saveDevice(irData, false, controller, null);
        }
    }
}
