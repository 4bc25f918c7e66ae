/*
 * Opens the set-top-box search screen through ActivityStack.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class StbFeedBackSearchClickListener implements View.OnClickListener {

    final StbFeedBackActivity activity;

    StbFeedBackSearchClickListener(StbFeedBackActivity stbFeedBackActivity) {
        this.activity = stbFeedBackActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().startActivity(this.activity, SearchStbActivity.class);
    }
}
