/*
 * Restores the remote drawer's handle to its expand icon with no background when the drawer
 * closes, and may show the numeric-pad toggle again.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class RemoteDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final RemoteFragment owner;

    RemoteDrawerCloseListener(RemoteFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onDrawerClosed() {
        this.owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_expand);
        this.owner.handlerImage.setBackgroundResource(0);
        // The toggle reappears only when loaded key data has produced a panelHelper whose keys
        // include numeric ones; otherwise it stays hidden as set on open or scroll.
        if (this.owner.panelHelper != null && this.owner.panelHelper.hasNumericKey()) {
            this.owner.numpadToggle.setVisibility(View.VISIBLE);
        }
    }
}
