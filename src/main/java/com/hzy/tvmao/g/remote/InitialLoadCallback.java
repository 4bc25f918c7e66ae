package com.hzy.tvmao.g.remote;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.TvWallItem;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.view.widget.MultiStateView;
import com.seldeno.app.data.TvWallFavList;

import java.util.List;

/**
 * First load of the favourites page: applies both the channel and the program page, rebuilds the
 * rows and ends the pull-to-refresh. A failed load shows the error view; no favourites show the
 * empty view.
 */
class InitialLoadCallback implements BaseTask.ResultCallback {
    final TvWallFavFragment fragment;

    InitialLoadCallback(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ModelBean result) {
        fragment.listView.onRefreshComplete();
        if (result.isOk() && result.getData() instanceof TvWallFavList) {
            TvWallFavList datas = (TvWallFavList) result.getData();
            fragment.applyChannelData(datas);
            fragment.applyProgramData(datas);
            List<TvWallItem> items = TvWallItem.buildItems(fragment.channelItems, fragment.programItems);
            fragment.adapter.setItems(items);
            fragment.stateView.setViewState(items == null || items.isEmpty()
                    ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
        } else {
            // Cleared so that the next onLoadData loads again.
            fragment.channelItems = null;
            fragment.programItems = null;
            fragment.stateView.setViewState(MultiStateView.ViewState.ERROR);
        }
    }
}
