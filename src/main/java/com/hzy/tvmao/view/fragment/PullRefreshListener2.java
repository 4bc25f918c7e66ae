/*
 * Connects the vote list's pull-to-refresh to VoteFragment. Pulling down stamps the last-updated
 * label with the current time, resets newOffset to 0 and reloads the hot votes. Pulling up reloads
 * the hot votes while leaving newOffset as it is.
 */
package com.hzy.tvmao.view.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;

class PullRefreshListener2 implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final VoteFragment fragment;

    PullRefreshListener2(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Only the time of day is shown, with no date.
        String label = DateUtils.formatDateTime(TmApp.getInstance(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime) + label);
        fragment.newOffset = 0;
        fragment.loadHotVotes();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadHotVotes();
    }

}
