/*
 * Load callback for an IR upload that only logs the device on success and changes no dialog state.
 */
package com.hzy.tvmao.view.dialog;

import com.hzy.tvmao.model.legacy.api.data.IRDevice;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;

class PostIrCallback extends BaseTask.LoadCallback {
    final LearnRemoteSaveDialog owner;
    final IRDevice device;

    PostIrCallback(LearnRemoteSaveDialog learnRemoteSaveDialog, IRDevice irDevice) {
        owner = learnRemoteSaveDialog;
        device = irDevice;
    }

    @Override
    public void onSuccess(Object bean) {
        Logger.logDebug("postir,红外上传成功:" + device.toString());
    }
}
