/*
 * Handles a long click on a TwoKeyView by casting the view's tag to String and sending it through
 * BoxIrFragment.sendKey.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.TwoKeyView;

class TwoKeyLongClickHandler implements TwoKeyView.OnTwoKeyLongClickListener {
    final BoxIrFragment outer;

    TwoKeyLongClickHandler(BoxIrFragment boxIrFragment) {
        this.outer = boxIrFragment;
    }

    @Override
    public void onTwoKeyLongClickListener(View v) {
        this.outer.sendKey((String) v.getTag());
    }
}
