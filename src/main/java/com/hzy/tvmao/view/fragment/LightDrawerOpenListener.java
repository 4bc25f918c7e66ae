/*
 * When the LightRemoteFragment sliding drawer opens, switches its handle image to the shrink icon
 * and top background. DrawerClosedListener2 handles the close side.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class LightDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    LightDrawerOpenListener(LightRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDrawerOpened() {
        owner.handlerImage.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.handlerImage.setBackgroundResource(R.drawable.remoter_sldrawer_top);
    }

    final LightRemoteFragment owner;

}
