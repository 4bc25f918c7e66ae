/*
 * Logs an analytics event each time the watched compound button changes its checked state in the
 * channel list editor; the new checked value is not used.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class AutoDeleteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelListEditorActivityV2 activity;

    AutoDeleteCheckListener(ChannelListEditorActivityV2 activity) {
        this.activity = activity;
	}
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtils.logEvent(EventKeys.chdelNumAutoDe);
    }
}
