/*
 * Long-press handler for a two-key view of StbRemoterFragment that sends the pressed view's key
 * through the owner.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

class TwoKeyLongClickHandler2 implements TwoKeyView.OnTwoKeyLongClickListener {
    TwoKeyLongClickHandler2(StbRemoterFragment owner) {
        this.owner = owner;
    }

    final StbRemoterFragment owner;

    @Override
    public void onTwoKeyLongClickListener(View v) {
        // The view's tag must be a String; it is passed unchanged as the key name to
        // sendPannelKey.
        String irkey = (String) v.getTag();
        owner.sendPannelKey(irkey);
    }
}
