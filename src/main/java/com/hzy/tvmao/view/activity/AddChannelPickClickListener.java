/*
 * Click handler that opens ChooseChannelActivity for a result with request code 2, started from
 * the add-channel screen.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class AddChannelPickClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    AddChannelPickClickListener(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChooseChannelActivity.startForResult(activity, 2);
    }
}
