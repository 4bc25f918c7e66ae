/*
 * Does nothing until the activity has loaded, then toggles the static TestDeviceIRActivityV2.modeB
 * and shows the new value as a toast. MAX_VALUE becomes 2, and any other value, such as 2 or 7,
 * becomes MAX_VALUE.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class ToggleTestModeClickListener implements android.view.View.OnClickListener {
    final UsingTutorialActivity activity;

    ToggleTestModeClickListener(UsingTutorialActivity usingtutorialactivity) {
        activity = usingtutorialactivity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.loaded)  return;

        if(TestDeviceIRActivityV2.modeB == Integer.MAX_VALUE)
            TestDeviceIRActivityV2.modeB = 2;
        else
            TestDeviceIRActivityV2.modeB = Integer.MAX_VALUE;
        DialogUtils.showToast(TestDeviceIRActivityV2.modeB+"");

    }
}
