/*
 * When the water heater remote's drawer closes, its handle shows the expand icon again and drops
 * the top background that the open listener set.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class WaterHeaterDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final WaterHeaterRemoteFragment fragment;

    WaterHeaterDrawerCloseListener(WaterHeaterRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed() {
        fragment.handleImage.setImageResource(R.drawable.remoter_sdrawer_expand);
        // A resource id of 0 removes the background.
        fragment.handleImage.setBackgroundResource(0);
    }
}
