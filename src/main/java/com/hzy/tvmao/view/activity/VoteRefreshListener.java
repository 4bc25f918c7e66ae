/*
 * Reloads comments on pull-to-refresh. Pulling down stamps the current time on the refresh header,
 * resets offset to 0 and loads. Pulling up loads with offset unchanged.
 */
package com.hzy.tvmao.view.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;

class VoteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final VoteDetailActivity activity;
    VoteRefreshListener(VoteDetailActivity activity){
        this.activity = activity;
    };
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        final String label = DateUtils.formatDateTime(TmApp.getInstance(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime) + label);
        // Only a pull-down resets offset; a pull-up calls loadComments with whatever offset it
        // already holds.
        activity.offset = 0;
        activity.loadComments();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        activity.loadComments();
    }
}
