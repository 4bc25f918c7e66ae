/*
 * Result callback for the AV broken-key screen: it ignores the response, takes the IR data from
 * the activity's irPannel, lists its keys when present, and then refreshes numpad visibility.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnAvKeyLoaded implements BaseTask.ResultCallback {
    final ChooseAVBrokenKeyActivity activity;

    OnAvKeyLoaded(ChooseAVBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.irData = activity.irPannel.getIrData();
        if (activity.irData != null) activity.showKeys(activity.irData.keys);

        activity.updateNumpadVisibility();
    }
}
