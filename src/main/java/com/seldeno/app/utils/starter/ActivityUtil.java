/*
 * Starts the given activity class through an explicit Intent built from the supplied context.
 */
package com.seldeno.app.utils.starter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    public static void start(Context context, Class<? extends Activity> clazz) {
        context.startActivity(new Intent(context, clazz));
    }
}
