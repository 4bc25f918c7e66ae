package com.hzy.tvmao.g.remote;

import android.view.View;

import com.hzy.tvmao.view.widget.MultiStateView;

/**
 * Error-view retry of the favourites page: back to the content view and load again.
 */
class ChannelRetryClickListener implements View.OnClickListener {
    final TvWallFavFragment fragment;

    ChannelRetryClickListener(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.stateView.setViewState(MultiStateView.ViewState.CONTENT);
        fragment.resetAndLoad();
    }
}
