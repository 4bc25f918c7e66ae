/*
 * Runs when the panel reset task finishes. It calls getIrData on the activity's pannel, which must
 * be non-null, and then calls updateNumpadVisibility.
 */
package com.hzy.tvmao.view.activity.badkey;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class TvDataCallback implements BaseTask.ResultCallback {
    final ChooseTvBrokenKeyActivity activity;

    TvDataCallback(ChooseTvBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        this.activity.pannel.getIrData();
        this.activity.updateNumpadVisibility();
    }
}
