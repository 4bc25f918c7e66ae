/*
 * Hidden tap counter on the tutorial screen: rapid taps raise the activity's clickCount, and
 * reaching four sets loaded, which unlocks CounterClickListener.
 */
package com.hzy.tvmao.view.activity;

import android.util.Log;
import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class ClickCounterListener implements View.OnClickListener {

    final UsingTutorialActivity activity;

    ClickCounterListener(UsingTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The gap is measured from the previous tap because startTime is reset on every tap. A
        // slower tap resets the count to 0, and four more taps each under 300 ms apart then reach
        // 4.
        if (System.currentTimeMillis() - activity.startTime < 300L) {
            activity.clickCount++;
            if (activity.clickCount >= 4) {
                activity.loaded = true;
                DialogUtils.showToast("change on:" + TestDeviceIRActivityV2.modeB);
            }
        } else {
            activity.clickCount = 0;
        }
        Log.d("changeCount", "changeCount: " + activity.clickCount);
        activity.startTime = System.currentTimeMillis();
    }
}
