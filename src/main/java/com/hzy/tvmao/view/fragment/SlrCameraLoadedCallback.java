/*
 * After the camera panel's data loads, copies its IR data into the fragment and refreshes the pad
 * state when there is some.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class SlrCameraLoadedCallback implements BaseTask.ResultCallback {

    final SlrCameraFragment owner;

    SlrCameraLoadedCallback(SlrCameraFragment slrCameraFragment) {
        this.owner = slrCameraFragment;
    }

    @Override
    public void onResult(ModelBean refreshType) {
        this.owner.irData = this.owner.pannel.getIrData();
        if (this.owner.irData != null) {
            this.owner.refreshPadState();
        }
        // initViews and buildPopMenu run even when no IR data was loaded.
        this.owner.initViews();
        this.owner.buildPopMenu();
    }
}
