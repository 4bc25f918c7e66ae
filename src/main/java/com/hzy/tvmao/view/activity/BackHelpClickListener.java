/*
 * Click listener that, when tapped, calls AppConfig.launch with the NotFoundCodeHelpActivity it
 * was built with and the value 1.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class BackHelpClickListener implements View.OnClickListener {
    final NotFoundCodeHelpActivity activity;

    BackHelpClickListener(NotFoundCodeHelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.launch(activity, 1);
    }
}
