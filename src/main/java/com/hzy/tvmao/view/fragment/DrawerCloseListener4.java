/*
 * When the fan remote's sliding drawer closes, this switches the handle icon back to the expand
 * image and clears its background, undoing DrawerOpenListener3's changes.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerCloseListener4 implements SlidingDrawer.OnDrawerCloseListener {
    final FanRemoteFragment owner;

    DrawerCloseListener4(FanRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDrawerClosed() {
        this.owner.handlerIcon.setImageResource(R.drawable.remoter_sdrawer_expand);
        this.owner.handlerIcon.setBackgroundResource(0);
    }
}
