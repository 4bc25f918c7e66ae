/*
 * Runs after a device-data task finishes. It reads IR data from the owner's second panel rather
 * than from the result, caches it in irData2 and shows its keys when there are any.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class DeviceDataCallback implements BaseTask.ResultCallback {

    final AvRemoteFragment owner;

    DeviceDataCallback(AvRemoteFragment avRemoteFragment) {
        owner = avRemoteFragment;
    }

    @Override
    public void onResult(ModelBean result) {
        owner.irData2 = owner.pannel2.getIrData();
        if (owner.irData2 != null) {
            owner.showKeyPanel(owner.irData2.keys);
        }
    }
}
