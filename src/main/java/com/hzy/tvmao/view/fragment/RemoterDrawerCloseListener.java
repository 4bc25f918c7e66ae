/*
 * When the projector remote's drawer closes, the handle shows the expand icon without a
 * background, and the numpad button comes back if the key panel has numeric keys.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class RemoterDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final ProjectorRemoteFragment owner;

    RemoterDrawerCloseListener(ProjectorRemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawerClosed() {
        owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_expand);
        // Resource id 0 removes the background that the open listener set.
        owner.handlerImage.setBackgroundResource(0);
        if (owner.keyPanel != null && owner.keyPanel.hasNumericKey()) {
            owner.numpadBtn.setVisibility(View.VISIBLE);
        }
    }
}
