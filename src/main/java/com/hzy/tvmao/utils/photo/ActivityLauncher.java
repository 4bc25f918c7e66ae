/*
 * Adapts an Activity to IntentLauncher: requests go to the activity's startActivityForResult, so
 * results come back to its onActivityResult, and the activity itself serves as the Context.
 */
package com.hzy.tvmao.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

public class ActivityLauncher implements IntentLauncher {
    final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    @Override
    public Context getContext() {
        return activity;
    }
}
