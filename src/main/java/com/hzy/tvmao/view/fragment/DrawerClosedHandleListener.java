/*
 * When the ACRemoteFragment2 drawer finishes closing, switches the owner's drawerHandle back to
 * the expand icon and removes its background with resource id 0.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerClosedHandleListener implements SlidingDrawer.OnDrawerCloseListener {
    DrawerClosedHandleListener(ACRemoteFragment2 owner) {
        this.owner = owner;
    }

    final ACRemoteFragment2 owner;

    @Override
    public void onDrawerClosed() {
        owner.drawerHandle.setImageResource(R.drawable.remoter_sdrawer_expand);
        owner.drawerHandle.setBackgroundResource(0);
    }
}
