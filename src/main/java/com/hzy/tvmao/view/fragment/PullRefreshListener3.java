/*
 * Handles both pull directions of the vote list: pulling down stamps the current time on the
 * loading header, resets hotOffset to 0 and reloads, while pulling up only reloads.
 */
package com.hzy.tvmao.view.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;

class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final VoteFragment owner;

    PullRefreshListener3(VoteFragment voteFragment) {
        this.owner = voteFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // FORMAT_SHOW_TIME gives the time of day alone, which is appended to the localized
        // update-time prefix.
        String label = DateUtils.formatDateTime(TmApp.getInstance(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime) + label);
        // Only the pull-down path zeroes hotOffset before calling loadNewVotes; pull-up leaves it
        // as it is.
        this.owner.hotOffset = 0;
        this.owner.loadNewVotes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.owner.loadNewVotes();
    }
}
