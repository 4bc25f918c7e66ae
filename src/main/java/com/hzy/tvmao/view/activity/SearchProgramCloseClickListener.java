/*
 * Close button handler that finishes the program search activity and goes back to the screen below
 * it.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class SearchProgramCloseClickListener implements View.OnClickListener {
    final SearchProgramActivity activity;

    SearchProgramCloseClickListener(SearchProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
