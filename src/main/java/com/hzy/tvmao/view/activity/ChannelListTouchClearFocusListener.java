/*
 * Takes focus away from the search box whenever the attached view is touched. It returns false so
 * the touch still reaches the view's own handling.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class ChannelListTouchClearFocusListener implements View.OnTouchListener {

    final ChannelListActivity activity;

    ChannelListTouchClearFocusListener(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchEditText.clearFocus();
        return false;
    }
}
