/*
 * Callback for a candidate loaded on demand: it hides the progress shown by loadKeyWithCallback,
 * stores the IR data in irDatas at its index and hands it to the optional KeyCallback.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

class OnCurrentKeyLoaded implements BaseTask.ResultCallback {
    final TestReplaceBrokenKeyActivity activity;
    final int index;
    final TestReplaceBrokenKeyActivity.KeyCallback callback;

    OnCurrentKeyLoaded(TestReplaceBrokenKeyActivity act, int index, TestReplaceBrokenKeyActivity.KeyCallback callback) {
        this.activity = act;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.hideProgress();
        IrData irData = (IrData) resp.getData();
        // Once set, later loads of this index come from the cache; the slot exists because
        // onBindViews pre-fills irDatas with nulls.
        activity.irDatas.set(index, irData);
        Logger.logDebug("cur add:" + index);
        if (callback != null) callback.onKeyLoaded(irData);

        activity.logIrDatas();
    }
}
