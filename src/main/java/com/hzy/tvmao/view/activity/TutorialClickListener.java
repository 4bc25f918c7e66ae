/*
 * Click handler that opens page 4 through AppConfig.openPage, passing the tutorial activity.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class TutorialClickListener implements View.OnClickListener {

    final UsingTutorialActivity activity;

    TutorialClickListener(UsingTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.openPage(activity, 4);
    }
}
