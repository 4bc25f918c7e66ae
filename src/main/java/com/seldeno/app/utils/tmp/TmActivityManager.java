package com.seldeno.app.utils.tmp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the detail screens of the TV wall with their bundle of arguments.
 */
public class TmActivityManager {

    private static final TmActivityManager instance = new TmActivityManager();

    public static TmActivityManager getInstance() {
        return instance;
    }

    /**
     * A null activity (the fragment already detached) starts nothing.
     */
    public void startActivity(Activity activity, Class<? extends Activity> cls, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
