/*
 * When the sliding drawer closes, this shows the owning DramaEpiContainerActivity's episode scroll
 * view again and switches its handle button to the closed-state background.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener {
    final DramaEpiContainerActivity activity;

    DrawerClosedListener(DramaEpiContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        activity.episodeScroll.setVisibility(View.VISIBLE);
        activity.handleButton.setBackgroundResource(R.drawable.cn_epi_handler_closed);
    }
}
