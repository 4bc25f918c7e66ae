/*
 * Runs when the LightRemoteFragment panel task reports back: it copies the panel's IrData onto the
 * owner and, if present, builds a KeyPanelHelper over its keys to set the enabled state of the
 * three power buttons. A null IrData leaves the helper untouched.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;

class KeysLoadedCallback2 implements BaseTask.ResultCallback {
    KeysLoadedCallback2(LightRemoteFragment owner) {
        this.owner = owner;
    }

    final LightRemoteFragment owner;

    @Override
    public void onResult(ModelBean result) {
        owner.irData = owner.pannel.getIrData();

        if (owner.irData != null) {
            owner.keyPanelHelper = new KeyPanelHelper(owner.irData.keys);
            owner.keyPanelHelper.updateViewEnabled(owner.powerButton);
            owner.keyPanelHelper.updateViewEnabled(owner.powerOnButton);
            owner.keyPanelHelper.updateViewEnabled(owner.powerOffButton);
        }
    }
}
