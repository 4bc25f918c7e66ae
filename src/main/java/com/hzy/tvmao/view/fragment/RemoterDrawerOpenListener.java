/*
 * When the drawer opens, the handle switches to the shrink icon with a top background, and the
 * numpad button is hidden if the key panel has numeric keys.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class RemoterDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final ProjectorRemoteFragment owner;

    RemoterDrawerOpenListener(ProjectorRemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened() {
        owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.handlerImage.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        if (owner.keyPanel != null && owner.keyPanel.hasNumericKey()) {
            // INVISIBLE keeps the button's layout space, so the close listener can show it again
            // in the same place.
            owner.numpadBtn.setVisibility(View.INVISIBLE);
        }
    }
}
