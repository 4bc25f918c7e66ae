/*
 * When the camera fragment's drawer opens, shows the shrink icon on the handle over the top
 * background; SlrCameraDrawerCloseListener reverses both on close.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class SlrCameraDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    final SlrCameraFragment owner;

    SlrCameraDrawerOpenListener(SlrCameraFragment slrCameraFragment) {
        this.owner = slrCameraFragment;
    }

    @Override
    public void onDrawerOpened() {
        this.owner.handle.setImageResource(R.drawable.remoter_sdrawer_shrink);
        this.owner.handle.setBackgroundResource(R.drawable.remoter_sldrawer_top);
    }
}
