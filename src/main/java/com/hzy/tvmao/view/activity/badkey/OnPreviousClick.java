/*
 * Previous-arrow handler: steps curIndex back unless already at 0, loads that candidate without
 * sending, updates the index label and hides the response popup.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class OnPreviousClick implements View.OnClickListener {
    final TestReplaceBrokenKeyActivity activity;

    OnPreviousClick(TestReplaceBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // At index 0 the same candidate is reloaded.
        if (activity.curIndex > 0) activity.curIndex--;
        activity.loadKey(activity.curIndex, false);
        AnalyticsUtils.logEvent(EventKeys.keyRepairTestPre);
        activity.updateIndexText();
        activity.responsePopup.setVisibility(View.GONE);
    }
}
