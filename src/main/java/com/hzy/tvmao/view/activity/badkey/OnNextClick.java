/*
 * Next-arrow handler: advances curIndex unless at the last candidate, loads it without sending,
 * updates the index label and hides the response popup.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class OnNextClick implements View.OnClickListener {
    final TestReplaceBrokenKeyActivity activity;

    OnNextClick(TestReplaceBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // With 3 candidates at curIndex 2, the index stays 2.
        if (activity.curIndex < activity.keyCount() - 1) activity.curIndex++;
        AnalyticsUtils.logEvent(EventKeys.keyRepairTestNext);
        activity.loadKey(activity.curIndex, false);
        activity.updateIndexText();
        activity.responsePopup.setVisibility(View.GONE);
    }
}
