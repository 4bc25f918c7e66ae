/*
 * Yes-button handler on the replace-key test screen: when curIndex is below keyCount it loads that
 * candidate and passes it to OnReplaceKeyLoaded, which saves it.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;

class OnConfirmClick implements View.OnClickListener {
    final TestReplaceBrokenKeyActivity activity;

    OnConfirmClick(TestReplaceBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.keyRepairTestYes);
        Logger.logDebug("curIndex:" + activity.curIndex + ",keyCount:" + activity.keyCount());
        // With 3 candidates, curIndex 0 to 2 pass; an empty list loads nothing.
        if (activity.keyCount() > activity.curIndex) {
            activity.loadKeyWithCallback(activity.curIndex, new OnReplaceKeyLoaded(this));
        }
    }
}
