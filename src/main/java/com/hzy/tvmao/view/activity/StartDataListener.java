/*
 * Reacts to the startup data result, moving into the app in a way that depends on which start
 * fragment is showing. The guide shows no change, the splash waits out its minimum time, the empty
 * start fragment enters at once, and any other fragment does nothing.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.view.fragment.EmptyStartFragment;
import com.hzy.tvmao.view.fragment.SplashFragment;
import com.hzy.tvmao.view.fragment.GuideFragment;

class StartDataListener implements BaseTask.ResultCallback {

    final StartActivity activity;

    StartDataListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        if (!(activity.currentFragment instanceof GuideFragment)) {
            if (activity.currentFragment instanceof SplashFragment) {
                // keep the splash visible for at least 1.5 seconds
                long delayMillis = 1500 - (System.currentTimeMillis() - activity.startTime);
                // Example: after 600 ms the delay is 900 ms; after 2000 ms it would be -500, so it
                // is clamped to 0 and the app is entered on the next post.
                if (delayMillis < 0) {
                    delayMillis = 0;
                }
                AppExecutor.postDelayed(new StartDelayRunnable(this), delayMillis);
            } else if (activity.currentFragment instanceof EmptyStartFragment) {
                activity.enterApp();
            }
        }
    }
}
