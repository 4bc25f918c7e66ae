/*
 * Moves the IR test on to the next code, or opens the feedback screen when the remoter can't
 * advance. Repeated taps are dropped, analytics is logged, and in add mode the current code is
 * reported as "ac_ir_useless" before moving on.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;

class TestACIRNextClickListener implements View.OnClickListener {

    final TestACIRActivity activity;

    TestACIRNextClickListener(TestACIRActivity testACIRActivity) {
        this.activity = testACIRActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isRepeatedTap()) {
            return;
        }
        AnalyticsUtils.logDeviceChoiceEvent(5);
        if (this.activity.operation.equals(TestACIRActivity.addOperation)) {
            ReportManager.getInstance().reportAction("ac_ir_useless");
        }
        // When moveNext succeeds, the buttons are refreshed and the pager follows. displayIndex is
        // one-based, so 3 selects page 2.
        if (this.activity.remoter.moveNext()) {
            this.activity.updateButtons();
            this.activity.pager.setCurrentItem(this.activity.remoter.getDisplayIndex() - 1);
            return;
        }
        Bundle bundle = new Bundle();
        // Type 5 is the same value given to the analytics calls in this listener.
        bundle.putInt("type", 5);
        ActivityStack.getInstance().startActivityWithExtras(this.activity, IRFeedbackActivity.class, bundle);
    }
}
