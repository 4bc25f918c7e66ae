/*
 * Opens the first result image in the preview view when clicked, taking its bitmap from the view's
 * drawable; the drawable must be a BitmapDrawable for the cast to succeed.
 */
package com.hzy.tvmao.view.activity.match;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    SnapshotClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BitmapDrawable bmd = (BitmapDrawable) activity.result1Image.getDrawable();
        activity.previewBitmap(bmd.getBitmap());
    }
}
