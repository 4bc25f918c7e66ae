/*
 * When the air purifier remote's drawer opens, swaps its handle to the shrink icon and the top
 * background.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class ShrinkDrawerListener implements SlidingDrawer.OnDrawerOpenListener {
	
	final AirPurifierRemoteFragment owner;
	
	ShrinkDrawerListener(AirPurifierRemoteFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onDrawerOpened() {
    	// Both the image and the background are replaced. This listener handles only the open
    	// event.
    	owner.handle.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.handle.setBackgroundResource(R.drawable.remoter_sldrawer_top);
	}
}
