/*
 * Result callback for a background fetch started by preloadKey: it stores the IR data at its index
 * in irDatas and logs the cache, without hiding progress or calling any KeyCallback.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

class OnKeyPreloaded implements BaseTask.ResultCallback {
    final TestReplaceBrokenKeyActivity activity;
    final int index;

    OnKeyPreloaded(TestReplaceBrokenKeyActivity act, int index) {
        this.activity = act;
        this.index = index;
    }

    @Override
    public void onResult(ModelBean resp) {
        // The response data is cast to IrData; any other type throws ClassCastException.
        IrData irData = (IrData) resp.getData();
        activity.irDatas.set(index, irData);
        Logger.logDebug("preload finished:" + index);

        activity.logIrDatas();
    }
}
