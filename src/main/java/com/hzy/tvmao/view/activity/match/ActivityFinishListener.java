/*
 * Click listener that finishes the given MatchResultActivity on any click, with no stat event or
 * other step first.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final MatchResultActivity activity;

    ActivityFinishListener(MatchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
