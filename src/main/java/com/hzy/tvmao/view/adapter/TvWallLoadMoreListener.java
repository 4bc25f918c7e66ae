/*
 * Handles a click on a load-more footer: when the adapter has an ActionListener, it calls
 * onChannelClick or onProgramClick according to the footer item's line kind, and does nothing for
 * any other kind or when no listener is set.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.control.bean.TvWallItem;

class TvWallLoadMoreListener implements View.OnClickListener {
    final TvWallFavPageAdapter adapter;
    final TvWallItem item;

    TvWallLoadMoreListener(TvWallFavPageAdapter adapter, TvWallItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            if (item.getLineKind() == TvWallItem.EndKind.CHANNEL) {
                adapter.listener.onChannelClick();
            } else if (item.getLineKind() == TvWallItem.EndKind.PROGRAM) {
                adapter.listener.onProgramClick();
            }
        }
    }
}
