/*
 * Drives the comments list's pull-to-refresh. A pull-down writes the current time into the
 * last-updated label, sets the page index to 0 and reloads. A pull-up loads more comments for the
 * same comment id without touching the page index.
 */
package com.hzy.tvmao.view.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

class CommentsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final CommentsDetialActivity activity;
	final CommentListData.CommentItemData commentItem;

	CommentsPullRefreshListener(CommentsDetialActivity activity, CommentListData.CommentItemData commentItem) {
		this.activity = activity;
		this.commentItem = commentItem;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// FORMAT_SHOW_TIME gives only the time of day, which is appended to the update-time
		// string.
		String label = DateUtils.formatDateTime(TmApp.getInstance(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				TmApp.getInstance().getResources().getString(R.string.text_ptrutil_updatetime) + label);

		// The index is reset before loadComments is called; the pull-up path never resets it.
		activity.pageIndex = 0;
		// The first two arguments match the pull-up call; only the last differs, 1 here and 0
		// there.
		activity.loadComments((short) 45, String.valueOf(commentItem.cid), 1);
		Logger.logDebug("执行了下拉数据");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.loadComments((short) 45, String.valueOf(commentItem.cid), 0);
		Logger.logDebug("执行了上拉数据");
	}
}
