/*
 * Counts quick successive taps by keeping a run count and the last tap time on the activity, which
 * the long-press handler reads afterwards.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.Logger;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Count taps that follow each other within 300 ms
        if (activity.timestamp == 0 || System.currentTimeMillis() - activity.timestamp < 300) {
            activity.counter++;
            Logger.logError("c:" + activity.counter);
        } else {
            // A gap of 300 ms or more restarts the run at 1.
            activity.counter = 1;
            Logger.logError("c1:" + activity.counter);
        }
        activity.timestamp = System.currentTimeMillis();
    }
}
