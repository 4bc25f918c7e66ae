/*
 * Click listener that, when tapped, calls AppConfig.launch with the PannelUseHelpActivity it was
 * built with and the value 2.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.AppConfig;

class PannelHelpClickListener implements View.OnClickListener {
    final PannelUseHelpActivity activity;

    PannelHelpClickListener(PannelUseHelpActivity pannelHelpActivity) {
        activity = pannelHelpActivity;
    }

    @Override
    public void onClick(View v) {
        AppConfig.launch(activity, 2);
    }
}
