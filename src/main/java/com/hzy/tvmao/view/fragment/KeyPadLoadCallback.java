/*
 * Runs when the remote's key data has loaded: it builds a KeyPanelHelper from the panel's IR keys
 * and binds RemoteFragment's numeric pad, power, volume and navigation views to it.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.seldeno.app.data.IrData;

class KeyPadLoadCallback implements BaseTask.ResultCallback {

    final RemoteFragment owner;

    KeyPadLoadCallback(RemoteFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onResult(ModelBean refreshType) {
        IrData irData = this.owner.pannel.getIrData();
        // With no IR data, no helper is built and no views are bound; RemoteDrawerCloseListener
        // only shows the numeric toggle once panelHelper is set.
        if (irData != null) {
            this.owner.panelHelper = new KeyPanelHelper(irData.keys);
            this.owner.panelHelper.updateNumPad(this.owner.numpadView, this.owner.numpadToggle);
            this.owner.panelHelper.bindKey(this.owner.powerView);
            this.owner.panelHelper.bindVolumeKeys(this.owner.volumeKeys);
            this.owner.panelHelper.bindKey(this.owner.navView);
        }
    }
}
