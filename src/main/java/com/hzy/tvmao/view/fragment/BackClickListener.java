/*
 * Finishes the remote activity on click, unless interceptBackPress returns true to say it handled
 * the back action itself.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseRemoterActivity activity;

    BackClickListener(BaseRemoterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.interceptBackPress()) {
            activity.finish();
        }
    }
}
