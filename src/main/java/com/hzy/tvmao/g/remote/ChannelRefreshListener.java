package com.hzy.tvmao.g.remote;

import android.widget.ListView;

import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;

/**
 * A pull on the favourites list loads both favourite lists again from the start.
 */
class ChannelRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TvWallFavFragment fragment;

    ChannelRefreshListener(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.resetAndLoad();
    }
}
