/*
 * Logs one analytics event each time the watched checkbox changes, whether it becomes checked or
 * unchecked; the new state itself is not recorded.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ChannelInfoFirstCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ChannelInfoEditorActivityV2 activity;

    ChannelInfoFirstCheckListener(ChannelInfoEditorActivityV2 editorActivityV2) {
        this.activity = editorActivityV2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtils.logEvent(EventKeys.chaddNumAutoIn);
    }
}
