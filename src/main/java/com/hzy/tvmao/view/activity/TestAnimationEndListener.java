/*
 * Animation listener for TestDeviceIRActivityV2 whose end callback ignores the index it receives,
 * so an animation ending triggers no action.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.view.widget.ReplaceBadKeyHintFrameLayout;

class TestAnimationEndListener implements ReplaceBadKeyHintFrameLayout.AnimationListener {
    final TestDeviceIRActivityV2 testActivity;

    TestAnimationEndListener(TestDeviceIRActivityV2 activity) {
        testActivity = activity;
    }

    @Override
    public void onAnimationEnd(int IndexAfterAnim) {
    }
}
