/*
 * Blocks all interaction with the sample channel list: every touch is consumed, and a press shows
 * a toast asking the user to create a channel list first.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class AddChannelTouchListener implements View.OnTouchListener {

    /**
     * 对象持有外部类对象
     */
    final AddChannelFragment fragment;

    AddChannelTouchListener(AddChannelFragment addChannelFragment) {
        this.fragment = addChannelFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The toast fires only on ACTION_DOWN, so one gesture gives one toast rather than one per
        // move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DialogUtils.showToastResId(R.string.text_plz_create_channellist);
        }
        // Returning true for every action swallows the whole gesture, so the list neither scrolls
        // nor delivers item clicks.
        return true;
    }
}
