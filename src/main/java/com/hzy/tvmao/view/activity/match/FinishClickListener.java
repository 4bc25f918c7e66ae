/*
 * Closes the owning PreviewActivity when the view is clicked.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    FinishClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
