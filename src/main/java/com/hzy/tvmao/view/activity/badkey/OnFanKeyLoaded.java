/*
 * Result callback for the fan broken-key screen: it ignores the response, copies the irPannel's IR
 * data into the activity and then refreshes numpad visibility whether or not data was found.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnFanKeyLoaded implements BaseTask.ResultCallback {
    final ChooseFanBrokenKeyActivity activity;

    OnFanKeyLoaded(ChooseFanBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.irData = activity.irPannel.getIrData();
        if (activity.irData != null) {
        }
        activity.updateNumpadVisibility();
    }
}
