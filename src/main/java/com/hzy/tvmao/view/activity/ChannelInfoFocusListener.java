/*
 * Keeps the channel name field's tag at "search" while the field has focus and sets it to null
 * when focus leaves, the same tag that the list-row click handler sets.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChannelInfoFocusListener implements View.OnFocusChangeListener {

    final ChannelInfoEditorActivityV2 activity;

    ChannelInfoFocusListener(ChannelInfoEditorActivityV2 editorActivityV2) {
        this.activity = editorActivityV2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.channelNameEdit.setTag("search");
        } else {
            activity.channelNameEdit.setTag(null);
        }
    }
}
