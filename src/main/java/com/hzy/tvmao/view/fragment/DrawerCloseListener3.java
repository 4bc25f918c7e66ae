/*
 * When a DvdRemoteFragment's sliding drawer closes, this swaps the handle to the expand icon and
 * clears its background with resource 0. It then shows the number-pad toggle again, but only when
 * a panel helper exists and is shown.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerCloseListener3 implements SlidingDrawer.OnDrawerCloseListener {
    final DvdRemoteFragment owner;

    DrawerCloseListener3(final DvdRemoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDrawerClosed() {
        owner.handle.setImageResource(R.drawable.remoter_sdrawer_expand);
        owner.handle.setBackgroundResource(0);
        if (owner.panelHelper != null && owner.panelHelper.isShown()) {
            owner.numpadToggle.setVisibility(android.view.View.VISIBLE);
        }
    }
}
