/*
 * Switches the StbRemoterFragment drawer handle to its open look when the drawer opens. It shows
 * the shrink icon and top background and hides the number-pad button while the button keeps its
 * layout space.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class ExpandDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    ExpandDrawerOpenListener(StbRemoterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDrawerOpened() {
        owner.handler.setImageResource(R.drawable.remoter_sdrawer_shrink);
        owner.handler.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        owner.numPadButton.setVisibility(View.INVISIBLE);
    }

    final StbRemoterFragment owner;

}
