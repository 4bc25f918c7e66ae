/*
 * Handles the camera-match option by starting PreviewActivity on top of ChooseMatchActivity, which
 * is not finished.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Intent;
import android.view.View;

class OpenPreviewClickListener implements View.OnClickListener {
    final ChooseMatchActivity activity;

    OpenPreviewClickListener(ChooseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), PreviewActivity.class);
        activity.startActivity(intent);
    }
}
