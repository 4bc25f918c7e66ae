/*
 * Logs a cloud stat event with false first for the controller on the current page, then closes the
 * activity; TrackingClickListener logs the same ids with true.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;

class CancelStatClickListener implements View.OnClickListener {
    final MatchResultActivity activity;

    CancelStatClickListener(MatchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MatchResultBean.controllers controllers = activity.getCurrentController();
        CloudStatEvent.logStatEvent(false, "" + controllers.getId(), "" + controllers.getDeviceTypeId(), null);

        activity.finish();
    }
}
