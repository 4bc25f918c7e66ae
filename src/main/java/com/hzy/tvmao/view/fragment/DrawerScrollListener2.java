/*
 * Reacts only to the start of a drawer drag, hiding the DvdRemoteFragment's number-pad toggle when
 * the panel helper is present and shown. The other scroll callbacks do nothing, and
 * DrawerCloseListener3 makes the toggle visible again on close.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

class DrawerScrollListener2 implements SlidingDrawer.OnDrawerScrollListener {
    final DvdRemoteFragment owner;

    DrawerScrollListener2(final DvdRemoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPreScrollStarted() {}

    @Override
    public void onScroll(final boolean flag) {}

    @Override
    public void onScrollEnded() {}

    @Override
    public void onScrollStarted() {
        if (this.owner.panelHelper != null && this.owner.panelHelper.isShown()) {
            this.owner.numpadToggle.setVisibility(View.INVISIBLE);
        }
    }
}
