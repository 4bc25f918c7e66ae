/*
 * When the ACRemoteFragment2 sliding drawer opens, switches the drawer handle to the shrink icon
 * and the top background drawable, changing no other view.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class PanelDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    PanelDrawerOpenListener(ACRemoteFragment2 acremotefragment2_1) {
        this.owner = acremotefragment2_1;
    }

    @Override
    public void onDrawerOpened() {

        owner.drawerHandle.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.drawerHandle.setBackgroundResource(R.drawable.remoter_sldrawer_top);

    }

    final ACRemoteFragment2 owner;

}
