/*
 * Restores the drawer handle's collapsed look when the BoxIrFragment drawer closes.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener {
    final BoxIrFragment fragment;

    DrawerClosedListener(final BoxIrFragment boxIrFragment) {
        fragment = boxIrFragment;
    }

    @Override
    public void onDrawerClosed() {
        fragment.drawerHandle.setImageResource(R.drawable.remoter_sdrawer_expand);
        // Zero clears the background set by DrawerOpenedListener.
        fragment.drawerHandle.setBackgroundResource(0);
        if (fragment.keyPad != null) {
            // The numpad button reappears only when a keypad exists and has numeric keys.
            if (fragment.keyPad.hasNumericKey())
                fragment.numpadBtn.setVisibility(View.VISIBLE);
        }
    }
}
