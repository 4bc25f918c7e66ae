/*
 * Gives the drawer handle its expanded look when the BoxIrFragment drawer opens.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerOpenedListener implements SlidingDrawer.OnDrawerOpenListener {
    final BoxIrFragment fragment;

    DrawerOpenedListener(final BoxIrFragment boxIrFragment) {
        fragment = boxIrFragment;
    }

    @Override
    public void onDrawerOpened() {
        fragment.drawerHandle.setImageResource(R.drawable.remoter_sdrawer_shrink);
        // DrawerClosedListener clears this background again.
        fragment.drawerHandle.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        if (fragment.keyPad != null) {
            // INVISIBLE rather than GONE keeps the button's layout space while the drawer is open.
            if (fragment.keyPad.hasNumericKey())
                fragment.numpadBtn.setVisibility(View.INVISIBLE);
        }
    }
}
