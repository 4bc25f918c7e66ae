/*
 * Result callback for the set-top-box screen: it copies the irPannel's IR data into the activity
 * and sets pending to whether that data exists before showing keys.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class OnBoxKeyLoaded implements BaseTask.ResultCallback {
    final ChooseBoxBrokenKeyActivity activity;

    OnBoxKeyLoaded(ChooseBoxBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(ModelBean resp) {
        activity.irData = activity.irPannel.getIrData();
        if (activity.irData != null) {
            activity.pending = true; // 标记开始标记按钮
            activity.showKeys(activity.irData.keys);
        } else {
            // No IR data means no keys to mark, so pending is cleared; numpad visibility is
            // refreshed in both branches.
            activity.pending = false;
        }
        activity.updateNumpadVisibility();
    }
}
