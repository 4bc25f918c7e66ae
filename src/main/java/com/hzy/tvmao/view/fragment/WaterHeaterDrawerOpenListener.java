package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class WaterHeaterDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final WaterHeaterRemoteFragment fragment;

    WaterHeaterDrawerOpenListener(WaterHeaterRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened() {
        // Shows the shrink icon and the top background while the drawer is open.
        fragment.handleImage.setImageResource(R.drawable.remoter_sdrawer_shrink);
        fragment.handleImage.setBackgroundResource(R.drawable.remoter_sldrawer_top);
    }
}
