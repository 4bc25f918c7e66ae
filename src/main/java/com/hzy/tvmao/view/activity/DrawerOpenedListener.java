/*
 * When the sliding drawer opens, hides DramaEpiContainerActivity's episode scroll view and sets
 * the handle button's background to the cn_epi_handler_up drawable.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

class DrawerOpenedListener implements SlidingDrawer.OnDrawerOpenListener {

    final DramaEpiContainerActivity activity;

    DrawerOpenedListener(DramaEpiContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        activity.episodeScroll.setVisibility(View.GONE);
        activity.handleButton.setBackgroundResource(R.drawable.cn_epi_handler_up);
    }
}
