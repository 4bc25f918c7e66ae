/*
 * Records the privacy agreement as accepted and then ends the start flow. The preference is
 * written first so it is stored before finishStart runs.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;

class StartSkipClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartSkipClickListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.userAgreePrivacy, true);
        activity.finishStart(true);
    }
}
