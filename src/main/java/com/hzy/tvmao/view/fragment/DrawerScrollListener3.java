package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

/**
 * Drawer scroll listener for BoxIrFragment; only scroll start matters.
 */
class DrawerScrollListener3 implements SlidingDrawer.OnDrawerScrollListener {
    final BoxIrFragment outer;

    DrawerScrollListener3(BoxIrFragment boxIrFragment) {
        this.outer = boxIrFragment;
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onPreScrollStarted() {
    }

    @Override
    public void onScrollStarted() {
        // The numpad button is hidden only while the keypad popup is up. It keeps its layout
        // space.
        if (this.outer.keyPad != null && this.outer.keyPad.hasNumericKey()) {
            this.outer.numpadBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScroll(boolean top) {
    }
}
