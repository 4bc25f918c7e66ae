/*
 * Handles the reply to the program request from TvWallFavFragment.onProgramClick. A TvWallFavList
 * is filtered and stored as program state through applyProgramData, and then all items are rebuilt
 * from channel and program state together. Other data, including null, is ignored.
 */
package com.hzy.tvmao.g.remote;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.TvWallItem;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.TvWallFavList;

import java.util.List;

class NextPageChannelCallback implements BaseTask.ResultCallback {
    final TvWallFavFragment fragment;

    NextPageChannelCallback(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ModelBean result) {
        if (result.getData() instanceof TvWallFavList) {
            TvWallFavList datas = (TvWallFavList) result.getData();
            fragment.applyProgramData(datas);
            List<TvWallItem> items = TvWallItem.buildItems(fragment.channelItems, fragment.programItems);
            fragment.adapter.setItems(items);
        }
    }
}
