/*
 * Handles the result of testing one code. On success it updates the title, slides the panel and
 * shows the cached code for testIndex; on failure it moves testIndex and functionIndex back by
 * one.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.g.remote.RemoteCodeSet;
import com.hzy.tvmao.utils.ui.SlideAnimations;

class TestStatusCallback implements RemoteCodeSet.ResultCallback{
    final TestDeviceIRActivityV2 activity;
    TestStatusCallback(TestDeviceIRActivityV2 v2){
        activity = v2;
    }
    @Override
    public void onFailure(Object... pKey){
        activity.hideProgress();
        // Both indexes are decremented together so that they stay in step.
        activity.testIndex = activity.testIndex - 1;
        activity.functionIndex = activity.functionIndex-1;
    }
    @Override
    public void onSuccess(Object... pKey){
        activity.hideProgress();
        activity.updateTitle();
        SlideAnimations.playSlideAnimation(activity.panel);
        activity.keyPanel.setIrData(activity.remoteController.getCachedCode(activity.testIndex));//显示选中按键
    }
}
