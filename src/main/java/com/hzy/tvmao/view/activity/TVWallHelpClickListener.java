/*
 * On click, passes the help activity and the fixed argument 3 to AppConfig.launch.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class TVWallHelpClickListener implements View.OnClickListener {

    final TVWallHelpActivity activity;

    TVWallHelpClickListener(TVWallHelpActivity tvWallHelpActivity) {
        this.activity = tvWallHelpActivity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.launch(activity, 3);
    }
}
