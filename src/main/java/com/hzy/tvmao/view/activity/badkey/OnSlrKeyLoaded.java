package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnSlrKeyLoaded implements BaseTask.ResultCallback {
    final ChooseSLRBrokenKeyActivity activity;

    OnSlrKeyLoaded(ChooseSLRBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        // Reads from pannel. The nav button tint and the key log update even when there is no IR
        // data.
        activity.irData = activity.pannel.getIrData();
        if (activity.irData != null) activity.initKeyViews();
        activity.bindKeyViews();
        activity.updateNumpadVisibility();
    }
}
