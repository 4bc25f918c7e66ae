/*
 * On click, asks the activity to reload its IR engines through refreshEngines.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChooseIREngineRefreshClickListener implements View.OnClickListener {

    final ChooseIREngineActivity activity;

    ChooseIREngineRefreshClickListener(ChooseIREngineActivity chooseIREngineActivity) {
        this.activity = chooseIREngineActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshEngines();
    }
}
