/*
 * When the camera fragment's sliding drawer closes, puts the expand icon back on the handle and
 * makes its background transparent, undoing what SlrCameraDrawerOpenListener sets on open.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Color;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class SlrCameraDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    final SlrCameraFragment owner;

    SlrCameraDrawerCloseListener(SlrCameraFragment slrCameraFragment) {
        this.owner = slrCameraFragment;
    }

    @Override
    public void onDrawerClosed() {
        this.owner.handle.setImageResource(R.drawable.remoter_sdrawer_expand);
        // This clears the top background set when the drawer opened.
        this.owner.handle.setBackgroundColor(Color.TRANSPARENT);
    }
}
