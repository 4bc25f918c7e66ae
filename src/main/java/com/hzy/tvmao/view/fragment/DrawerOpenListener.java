/*
 * When the drawer opens, handleButton2 switches to the shrink icon with a top background.
 * numpadButton2 is hidden when keyPanel2 exists and has number keys.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

// 抽屉打开时，切换把手图标
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final AvRemoteFragment fragment;

    DrawerOpenListener(AvRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened() {
        fragment.handleButton2.setImageResource(R.drawable.remoter_sdrawer_shrink);
        fragment.handleButton2.setBackgroundResource(R.drawable.remoter_sldrawer_top);
        // Mirrors DrawerCloseListener, which shows the numpad button again when the drawer closes.
        if (fragment.keyPanel2 != null) {
            if (fragment.keyPanel2.hasNumberKeys())
                fragment.numpadButton2.setVisibility(View.INVISIBLE);
        }
    }
}
