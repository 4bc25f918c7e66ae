package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

/**
 * Runs when the panel reset task finishes. updateNumpadVisibility is called whether or not the
 * panel has IR data.
 */
class STBDataCallback implements BaseTask.ResultCallback {
    final ChooseSTBBrokenKeyActivity activity;

    STBDataCallback(ChooseSTBBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        IrData data = this.activity.pannel.getIrData();
        if (data != null) {
            ArrayList<IrData.IrKey> keys = data.keys;
        }

        this.activity.updateNumpadVisibility();
    }
}
