package com.seldeno.app.activity;

import android.content.Context;

import com.seldeno.app.utils.starter.ActivityStarter;

/**
 * Brand screen of the device type "other" (did 100): the brand list of that type, searched and
 * tested like any other type.
 */
public class ChooseOtherBrandActivity extends ChooseBrandActivity {

    public static final int DTYPE_OTHER = 100;

    public static void start(Context context, int requestCode) {
        ActivityStarter starter = new ActivityStarter(context, ChooseOtherBrandActivity.class);
        starter.putExtra("dtype", DTYPE_OTHER);
        starter.startForResult(requestCode);
    }
}
