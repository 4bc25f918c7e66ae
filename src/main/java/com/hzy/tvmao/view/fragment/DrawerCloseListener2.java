/*
 * When the drawer closes, the handle shows the expand icon again and its background is cleared,
 * since resource 0 removes it.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerCloseListener2 implements SlidingDrawer.OnDrawerCloseListener {
    final AirPurifierRemoteFragment fragment;

    DrawerCloseListener2(AirPurifierRemoteFragment airpurifierremotefragment) {
        fragment = airpurifierremotefragment;
    }

    @Override
    public void onDrawerClosed() {
        fragment.handle.setImageResource(R.drawable.remoter_sdrawer_expand);
        fragment.handle.setBackgroundResource(0);
    }
}
