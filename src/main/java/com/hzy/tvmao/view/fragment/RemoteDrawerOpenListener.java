/*
 * When the remote drawer opens, swaps its handle to the shrink icon over the top background and
 * hides the numeric-pad toggle, which RemoteDrawerCloseListener may show again on close.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class RemoteDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final RemoteFragment owner;

    RemoteDrawerOpenListener(RemoteFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onDrawerOpened() {
        this.owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_shrink);
        this.owner.handlerImage.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        this.owner.numpadToggle.setVisibility(View.INVISIBLE);
    }
}
