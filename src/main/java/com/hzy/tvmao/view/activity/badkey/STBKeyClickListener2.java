/*
 * Forwards the clicked view to toTestKeyActivityByTagedView on ChooseSTBBrokenKeyActivity and
 * keeps no state of its own.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

class STBKeyClickListener2 implements View.OnClickListener {
    final ChooseSTBBrokenKeyActivity activity;

    STBKeyClickListener2(ChooseSTBBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toTestKeyActivityByTagedView(v);
    }
}
