/*
 * When the drawer opens, this switches the DvdRemoteFragment's handle to the shrink icon on the
 * top background. It hides the number-pad toggle while a panel helper exists and is shown;
 * INVISIBLE keeps the toggle's layout space, so neighbouring views do not shift.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerOpenListener2 implements SlidingDrawer.OnDrawerOpenListener {
    final DvdRemoteFragment owner;

    DrawerOpenListener2(final DvdRemoteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened() {
        owner.handle.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.handle.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        if (owner.panelHelper != null && owner.panelHelper.isShown()) {
            owner.numpadToggle.setVisibility(android.view.View.INVISIBLE);
        }
    }
}
