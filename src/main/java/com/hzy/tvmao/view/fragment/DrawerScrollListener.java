/*
 * Hides the remote fragment's numeric-pad toggle as soon as its sliding drawer starts to scroll;
 * the other scroll callbacks do nothing.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {

    final RemoteFragment owner;

    DrawerScrollListener(RemoteFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onPreScrollStarted() {
    }

    @Override
    public void onScroll(boolean left) {
    }

    /**
     * The toggle stays hidden until RemoteDrawerCloseListener shows it again on close, and only if
     * the key panel has numeric keys.
     */
    @Override
    public void onScrollStarted() {
        this.owner.numpadToggle.setVisibility(View.INVISIBLE);
    }
}
