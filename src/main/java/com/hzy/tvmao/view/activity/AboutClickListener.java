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
        if (activity.lastClickTime == 0 || System.currentTimeMillis() - activity.lastClickTime < 300) {
            activity.clickCount++;
            Logger.logError("c:" + activity.clickCount);
        } else {
            // A gap of 300 ms or more starts a new run at 1.
            activity.clickCount = 1;
            Logger.logError("c1:" + activity.clickCount);
        }
        activity.lastClickTime = System.currentTimeMillis();
    }
}
