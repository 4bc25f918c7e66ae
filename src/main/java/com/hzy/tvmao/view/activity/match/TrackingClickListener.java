/*
 * Wraps another click listener so each click also logs a cloud stat event, with true first, for
 * the controller getCurrentController returns.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;

class TrackingClickListener implements View.OnClickListener {
    final MatchResultActivity activity;
    final View.OnClickListener listener;

    TrackingClickListener(MatchResultActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The wrapped listener runs first, so the stat reads getCurrentController after any change
        // it makes.
        listener.onClick(v);

        MatchResultBean.controllers controllers = activity.getCurrentController();
        // CancelStatClickListener logs the same ids with false; both ids become strings by
        // concatenation.
        CloudStatEvent.logStatEvent(true, "" + controllers.getId(), "" + controllers.getDeviceTypeId(), null);
    }
}
