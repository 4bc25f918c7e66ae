/*
 * When the reset task from onLoadData finishes, stores the panel's IR data in the activity's
 * irData field. irPannel is non-null here, because that task is only started when it is.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;

class WaterHeaterDataCallback implements BaseTask.ResultCallback {
    final ChooseWaterHeaterBrokenActivity activity;

    WaterHeaterDataCallback(ChooseWaterHeaterBrokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        this.activity.irData = this.activity.irPannel.getIrData();
        IrData irData = this.activity.irData;
    }
}
