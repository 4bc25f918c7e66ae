/*
 * Next-button handler for stepping through candidate remotes. It drops repeated taps, logs the
 * choice, reports only during an add operation, then advances the remoter and its pager.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;

class NextClickListener implements View.OnClickListener {

    final TestACIRActivity activity;

    NextClickListener(TestACIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRepeatedTap()) {
            return;
        }
        AnalyticsUtils.logDeviceChoiceEvent(5);
        if (activity.operation.equals(TestACIRActivity.addOperation)) {
            ReportManager.getInstance().reportAction("ac_con_next");
        }
        // When moveNext returns false, the feedback screen opens with type 5 instead.
        if (activity.remoter.moveNext()) {
            activity.updateButtons();
            // Pager positions are zero-based and the display index is one ahead: display index 3
            // selects page 2.
            activity.pager.setCurrentItem(activity.remoter.getDisplayIndex() - 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            ActivityStack.getInstance().startActivityWithExtras(activity, IRFeedbackActivity.class, bundle);
        }
    }
}
