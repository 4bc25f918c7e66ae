/*
 * Callback for the key list request. It ignores the result bean, stores the IR data now held by
 * the fragment's pannel, and shows its keys.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class KeyListCallback implements BaseTask.ResultCallback {
    final ProjectorRemoteFragment owner;

    KeyListCallback(ProjectorRemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean result) {
        this.owner.irData = this.owner.pannel.getIrData();
        // When pannel has no IR data yet, the key panel is left unchanged.
        if (this.owner.irData != null) {
            this.owner.showKeyPanel(this.owner.irData.keys);
        }
    }
}
