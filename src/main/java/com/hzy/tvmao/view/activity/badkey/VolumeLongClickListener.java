package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

/**
 * A long press on one half of a two-key view chooses that key (its tag) as the broken key.
 */
class VolumeLongClickListener implements TwoKeyView.OnTwoKeyLongClickListener {
    final BaseChooseBrokenKeyActivity activity;

    VolumeLongClickListener(BaseChooseBrokenKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTwoKeyLongClickListener(View v) {
        this.activity.toTestKeyActivityByTagedView(v);
    }
}
