/*
 * Result callback for FanRemoteFragment that ignores the result it receives and copies the IR data
 * currently held by the fragment's pannel into the fragment's irData field.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;

class DeviceIrCallback implements BaseTask.ResultCallback {
    final FanRemoteFragment owner;

    DeviceIrCallback(FanRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        this.owner.irData = this.owner.pannel.getIrData();
        IrData irData = this.owner.irData;
    }
}
