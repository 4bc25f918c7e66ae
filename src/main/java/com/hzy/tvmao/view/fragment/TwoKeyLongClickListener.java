/*
 * Sends the key named by the long-pressed view's tag through the owner's sendKey, so each such
 * view must carry its key string as its tag.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

class TwoKeyLongClickListener implements TwoKeyView.OnTwoKeyLongClickListener {

    final RemoterBaseFragment owner;

    TwoKeyLongClickListener(RemoterBaseFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onTwoKeyLongClickListener(View view) {
        this.owner.sendKey((String) view.getTag());
    }
}
