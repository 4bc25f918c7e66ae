package com.seldeno.app.utils.otg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.seldeno.app.R;
import com.seldeno.app.utils.TipsUtil;

/**
 * Opens the shop page of the plug-in IR emitter, for phones without a built-in one.
 */
public class TBUtil {

    public static void toTaoBao(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.tb_url)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TipsUtil.toast(R.string.tb_url);
        }
    }
}
