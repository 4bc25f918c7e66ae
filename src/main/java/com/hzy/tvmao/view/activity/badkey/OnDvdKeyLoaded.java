/*
 * Result callback for the DVD broken-key screen: it ignores the response, copies the irPannel's IR
 * data into the activity, shows its keys when present and always refreshes numpad visibility.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnDvdKeyLoaded implements BaseTask.ResultCallback {
    final ChooseDVDBrokenKeyActivity activity;

    OnDvdKeyLoaded(ChooseDVDBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.irData = activity.irPannel.getIrData();
        if (activity.irData != null) activity.showKeys(activity.irData.keys);

        activity.updateNumpadVisibility();
    }
}
