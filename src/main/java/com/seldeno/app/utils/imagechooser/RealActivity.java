/*
 * Adapts an Activity to ActivityStarter: the activity is the Context, and results return to its
 * own onActivityResult.
 */
package com.seldeno.app.utils.imagechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RealActivity implements ActivityStarter{
    final Activity activity;

    public RealActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }


}
