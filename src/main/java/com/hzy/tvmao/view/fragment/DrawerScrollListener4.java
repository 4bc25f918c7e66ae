/*
 * Hides the ACRemoteFragment2 remote screen when its drawer starts to scroll, and only if it is
 * VISIBLE at that moment; INVISIBLE keeps its layout space. The pre-scroll, scroll and scroll-end
 * callbacks do nothing, so nothing here restores the screen.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

class DrawerScrollListener4 implements SlidingDrawer.OnDrawerScrollListener {
    DrawerScrollListener4(ACRemoteFragment2 owner) {
        this.owner = owner;
    }

    final ACRemoteFragment2 owner;

    @Override
    public void onScrollStarted() {
        if (owner.remoterScreen.getVisibility() == View.VISIBLE) {
            owner.remoterScreen.setVisibility(View.INVISIBLE);
        }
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
