/*
 * Hides the projector remote's numpad button as soon as a drawer drag starts, if the key panel has
 * numeric keys; the other scroll callbacks do nothing.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;

class RemoterDrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener {
    final ProjectorRemoteFragment owner;

    RemoterDrawerScrollListener(ProjectorRemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onScrollStarted() {
        // Hidden at the start of a drag; RemoterDrawerCloseListener shows it again once the drawer
        // settles closed.
        if (owner.keyPanel != null && owner.keyPanel.hasNumericKey()) {
            owner.numpadBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPreScrollStarted() {
    }

    @Override
    public void onScroll(boolean scrolling) {

    }
}
