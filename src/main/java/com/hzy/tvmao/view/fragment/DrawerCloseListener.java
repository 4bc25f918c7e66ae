/*
 * When the drawer closes, handleButton2 on the AvRemoteFragment gets the expand icon and loses its
 * background. numpadButton2 is shown again when keyPanel2 exists and has number keys.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

// 抽屉关闭时，切换把手图标
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final AvRemoteFragment fragment;

    DrawerCloseListener(AvRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed() {
        fragment.handleButton2.setImageResource(R.drawable.remoter_sdrawer_expand);
        fragment.handleButton2.setBackgroundResource(0);
        // With no keyPanel2, or one without number keys, the numpad button's visibility is left as
        // it is.
        if (fragment.keyPanel2 != null) {
            if (fragment.keyPanel2.hasNumberKeys())
                fragment.numpadButton2.setVisibility(View.VISIBLE);
        }
    }
}
