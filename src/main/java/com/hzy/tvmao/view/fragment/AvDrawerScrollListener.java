package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

/**
 * Hides the AV remote's number-pad toggle as soon as the drawer starts moving; the close listener
 * shows it again when there is a number pad. The other callbacks do nothing.
 */
class AvDrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {
    final AvRemoteFragment owner;

    AvDrawerScrollListener(AvRemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onScrollStarted() {
        this.owner.numpadButton2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPreScrollStarted() {
    }

    @Override
    public void onScroll(boolean scrolling) {
    }
}
