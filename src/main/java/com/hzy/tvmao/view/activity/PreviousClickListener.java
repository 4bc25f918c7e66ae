/*
 * Previous-button handler that mirrors the next handler: it drops repeated taps, logs, reports
 * during an add operation and steps the remoter back.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class PreviousClickListener implements View.OnClickListener {

    final TestACIRActivity activity;

    PreviousClickListener(TestACIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRepeatedTapAlt()) {
            return;
        }
        AnalyticsUtils.logDeviceBoolEventB(5);
        if (activity.operation.equals(TestACIRActivity.addOperation)) {
            ReportManager.getInstance().reportAction("ac_con_pre");
        }
        // When movePrevious returns false, nothing changes and the current candidate stays shown.
        if (activity.remoter.movePrevious()) {
            activity.updateButtons();
            activity.pager.setCurrentItem(activity.remoter.getDisplayIndex() - 1);
        }
    }
}
