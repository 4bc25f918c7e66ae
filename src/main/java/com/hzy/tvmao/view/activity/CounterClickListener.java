/*
 * Ignores taps until the tutorial screen's loaded flag is set. After that, each tap raises the
 * shared static TestDeviceIRActivityV2.modeB and toasts the new value.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class CounterClickListener implements View.OnClickListener {

    final UsingTutorialActivity activity;

    CounterClickListener(UsingTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loaded) {
            return;
        }
        TestDeviceIRActivityV2.modeB++;
        DialogUtils.showToast(TestDeviceIRActivityV2.modeB + "");
    }
}
