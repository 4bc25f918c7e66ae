/*
 * When the main panel's reset task finishes, builds a KeyPanelHelper from its key list. The helper
 * then updates the number pad, channel, volume and navigation keys, and the power text of
 * StbRemoterFragment.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

class KeysLoadCallback implements BaseTask.ResultCallback {

    KeysLoadCallback(StbRemoterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(ModelBean modelbean) {
        IrData irData = owner.mainPannel.getIrData();
        // The IrData or its key list may be null; then no helper is created and progressDialog
        // keeps its earlier value.
        if (irData != null) {
            ArrayList<IrData.IrKey> keyList = irData.keys;
            if (keyList != null) {
                owner.progressDialog = new KeyPanelHelper(keyList);
                owner.progressDialog.updateNumPad(owner.numPad, owner.numPadButton);
                owner.progressDialog.updateChannelKeys(owner.channelKeys);
                owner.progressDialog.bindVolumeKeys(owner.volumeKeys);
                owner.progressDialog.updateNavKeys(owner.navPad);
                owner.progressDialog.updateViewEnabled(owner.powerText);
            }
        }

    }

    final StbRemoterFragment owner;

}
