/*
 * When the LightRemoteFragment drawer closes, resets the owner's handlerImage to the expand icon
 * and clears its background; the field is read at close time, so it must be set before the drawer
 * can close.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerClosedListener2 implements SlidingDrawer.OnDrawerCloseListener {
    DrawerClosedListener2(LightRemoteFragment owner) {
        this.owner = owner;
    }

    final LightRemoteFragment owner;

    @Override
    public void onDrawerClosed() {
        owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_expand);
        owner.handlerImage.setBackgroundResource(0);
    }
}
