/*
 * Static helpers for pull-to-refresh views: one writes the current time into the last-updated
 * label, the other sets the pull, refreshing and release texts for both the start and end loading
 * layouts. Both do nothing for a null view.
 */
package com.hzy.tvmao.utils.ui;

import android.text.format.DateUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.lib.pulltorefresh.ILoadingLayout;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;

/**
 * 下拉刷新时，显示文字的帮助类
 */
public class PullRefreshLabels {
    public static void setUpdateTime(PullToRefreshBase<?> pullView) {
        if (pullView != null) {
            // FORMAT_SHOW_TIME gives just the time of day in the device's locale, appended after
            // the update-time prefix.
            String label = DateUtils.formatDateTime(TmApp.getInstance(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
            );
            pullView.getLoadingLayoutProxy().setLastUpdatedLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime) + label);
        }
    }

    public static void setupLabels(PullToRefreshBase<?> listView) {
        if (listView != null) {
            // The mode is BOTH while the labels for both ends are set and becomes PULL_FROM_START
            // at the end, so afterwards only pulling from the start is enabled.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            // The flags (true, false) pick the start layout, and (false, true) below picks the end
            // layout.
            ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
            startLabels.setPullLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_pullrefresh));
            startLabels.setRefreshingLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_refreshing));
            startLabels.setReleaseLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_s_refresh));
            ILoadingLayout loadMoreLabels = listView.getLoadingLayoutProxy(false, true);
            loadMoreLabels.setPullLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_loadmore));
            loadMoreLabels.setRefreshingLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_loading));
            loadMoreLabels.setReleaseLabel(TmApp.getInstance().getResources().getString(R.string.text_ptrutil_loadmore));
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
