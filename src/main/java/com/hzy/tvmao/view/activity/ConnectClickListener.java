package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

/**
 * The help page's contact button: opens the feedback page (page 0 of AppConfig.launch), as the
 * other help pages' contact buttons open theirs.
 */
class ConnectClickListener implements View.OnClickListener {
    final TestDeviceHelpActivity activity;

    ConnectClickListener(TestDeviceHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.launch(activity, 0);
    }
}
