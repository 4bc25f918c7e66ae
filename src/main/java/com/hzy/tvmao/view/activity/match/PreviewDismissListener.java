/*
 * Finishes PreviewActivity whenever the dialog it is attached to is dismissed, whether by a
 * button, the back key or code.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.DialogInterface;

class PreviewDismissListener implements DialogInterface.OnDismissListener {
    final PreviewActivity activity;

    PreviewDismissListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
