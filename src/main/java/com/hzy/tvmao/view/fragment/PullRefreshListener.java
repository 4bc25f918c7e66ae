/*
 * Handles both refresh gestures of the comments list. Pulling down stamps the current time into
 * the header label, resets pageIndex to 0 and reloads. Pulling up reloads without touching
 * pageIndex, so loadComments works from whatever page index it last left.
 */
package com.hzy.tvmao.view.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;

class PullRefreshListener implements com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommentsFragment fragment;

    PullRefreshListener(CommentsFragment commentsfragment) {
        fragment = commentsfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        String formatTime = DateUtils.formatDateTime(TmApp.getInstance(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME);
        // The label is the localized update-time text followed by the formatted time of day.
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder())
                .append(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime))
                .append(formatTime).toString());
        fragment.pageIndex = 0;
        fragment.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.loadComments();
    }
}
