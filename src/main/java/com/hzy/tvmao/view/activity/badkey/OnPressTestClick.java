/*
 * Handler for the press-test area: it shows the response popup and loads the current candidate
 * with checked true, so OnPreviewLoaded sends its IR signal once loaded.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class OnPressTestClick implements View.OnClickListener {

    final TestReplaceBrokenKeyActivity activity;

    OnPressTestClick(TestReplaceBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.keyRepairTestSendIr);
        activity.responsePopup.setVisibility(View.VISIBLE);
        activity.loadKey(activity.curIndex, true);
    }
}
