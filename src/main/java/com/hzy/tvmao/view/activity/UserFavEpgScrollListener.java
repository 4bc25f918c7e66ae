/*
 * Loads the next page of favorite programs when scrolling stops with the last row in view.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AbsListView;

class UserFavEpgScrollListener implements AbsListView.OnScrollListener {

    final UserFavEpgActivity activity;

    UserFavEpgScrollListener(UserFavEpgActivity userFavEpgActivity) {
        this.activity = userFavEpgActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // The footer is shown and the list moved to its last item only when a footer
                // exists and more data may come.
                if (activity.listView.getFooterViewsCount() > 0 && !activity.noMoreData) {
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.listView.setSelection(activity.adapter.getCount() - 1);
                }
                // The page offset moves forward by pageSize even when no more data remains, for
                // example 40 to 60 with pageSize 20.
                activity.page = activity.page + activity.pageSize;
                if (!activity.noMoreData) {
                    // loadMode 1 is set before onLoadData so the load runs in that mode.
                    activity.loadMode = 1;
                    activity.onLoadData();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
