/*
 * Does the same as SnapshotClickListener for the second result image: the drawable of result2Image
 * must be a BitmapDrawable, and its bitmap goes to previewBitmap.
 */
package com.hzy.tvmao.view.activity.match;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SnapshotClickListener2 implements View.OnClickListener {
    final PreviewActivity activity;

    SnapshotClickListener2(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BitmapDrawable bmd = (BitmapDrawable) activity.result2Image.getDrawable();
        activity.previewBitmap(bmd.getBitmap());
    }
}
