/*
 * Click listener that finishes the TestDeviceIRActivityV2 it was built with, whichever view is
 * clicked.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class TestDeviceFinishListener implements View.OnClickListener {
    final TestDeviceIRActivityV2 testActivity;

    TestDeviceFinishListener(TestDeviceIRActivityV2 activity) {
        testActivity = activity;
    }

    @Override
    public void onClick(View v) {
        testActivity.finish();
    }
}
