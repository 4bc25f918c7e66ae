/*
 * Close button handler that finishes the STB search activity.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class SearchStbCloseClickListener implements View.OnClickListener {
    final SearchStbActivity activity;

    SearchStbCloseClickListener(SearchStbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
