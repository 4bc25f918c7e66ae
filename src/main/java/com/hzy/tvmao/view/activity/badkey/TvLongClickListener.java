/*
 * On a long click of a TwoKeyView, hands the view to toTestKeyActivityByTagedView on
 * ChooseTvBrokenKeyActivity.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

class TvLongClickListener implements TwoKeyView.OnTwoKeyLongClickListener {
    final ChooseTvBrokenKeyActivity activity;

    TvLongClickListener(ChooseTvBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwoKeyLongClickListener(View v) {
        this.activity.toTestKeyActivityByTagedView(v);
    }
}
