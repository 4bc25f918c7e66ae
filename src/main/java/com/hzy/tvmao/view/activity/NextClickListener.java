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
        // A blocked Next is ignored entirely, analytics included.
        if (activity.isNextBlocked()) {
            return;
        }
        AnalyticsUtils.logDeviceChoiceEvent(5);
        // mode must be non-null here; the action is reported only in MODE_FIRST.
        if (activity.mode.equals(TestACIRActivity.MODE_FIRST)) {
            ReportManager.getInstance().reportAction("ac_con_next");
        }
        if (activity.pageController.canGoNext()) {
            activity.commitPage();
            activity.viewPager.setCurrentItem(activity.pageController.getCurrentPage() - 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            ActivityStack.getInstance().startActivityWithExtras(activity, IRFeedbackActivity.class, bundle);
        }
    }
}
