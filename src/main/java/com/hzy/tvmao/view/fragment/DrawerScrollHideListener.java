/*
 * Hides the StbRemoterFragment numPadButton as soon as its drawer starts scrolling; INVISIBLE
 * keeps the button's space in the layout. The other three scroll callbacks are empty, so nothing
 * here shows it again.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

class DrawerScrollHideListener implements SlidingDrawer.OnDrawerScrollListener {
    DrawerScrollHideListener(StbRemoterFragment owner) {
        this.owner = owner;
    }

    final StbRemoterFragment owner;

    @Override
    public void onScrollStarted() {
        owner.numPadButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollEnded() {

    }

    @Override
    public void onPreScrollStarted() {

    }

    @Override
    public void onScroll(boolean bool) {

    }
}
