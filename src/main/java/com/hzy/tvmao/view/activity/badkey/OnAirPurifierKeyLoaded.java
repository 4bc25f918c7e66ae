/*
 * Result callback for the air-purifier broken-key screen: it ignores the response and copies the
 * IR data held by the activity's irPannel into the activity's irData field.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnAirPurifierKeyLoaded implements BaseTask.ResultCallback {
    final ChooseAirPurifierBrokenKeyActivity activity;

    OnAirPurifierKeyLoaded(ChooseAirPurifierBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.irData = activity.irPannel.getIrData();
        if (activity.irData != null) {
        }
    }
}
