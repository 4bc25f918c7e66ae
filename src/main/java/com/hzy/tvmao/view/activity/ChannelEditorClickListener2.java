/*
 * Click listener built with a reference to a ChannelListEditorActivityV2, kept in the activity
 * field.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChannelEditorClickListener2 implements View.OnClickListener {
    final ChannelListEditorActivityV2 activity;

    ChannelEditorClickListener2(ChannelListEditorActivityV2 channelListEditorActivity) {
        activity = channelListEditorActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
