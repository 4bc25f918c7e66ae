/*
 * Callback run when a BoxIrFragment's key request finishes. It ignores the result bean and reads
 * IR data from the fragment's panel, binding the key pad only when that data exists and setting
 * bound to match.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class KeysLoadListener implements BaseTask.ResultCallback {
    final BoxIrFragment owner;

    KeysLoadListener(final BoxIrFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(final ModelBean modelBean) {
        owner.irData = owner.irPannel.getIrData();
        if (owner.irData != null) {
            owner.bound = true;
            owner.bindKeyPad(owner.irData.keys);
        } else {
            owner.bound = false;
        }
    }
}
