/*
 * When the fan remote's sliding drawer opens, this shows the shrink image on the handle icon with
 * the top drawer background; DrawerCloseListener4 reverts both.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerOpenListener3 implements SlidingDrawer.OnDrawerOpenListener {
    final FanRemoteFragment owner;

    DrawerOpenListener3(FanRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDrawerOpened() {
        this.owner.handlerIcon.setImageResource(R.drawable.remoter_sdrawer_shrink);
        this.owner.handlerIcon.setBackgroundResource(R.drawable.remoter_sldrawer_top);
    }
}
