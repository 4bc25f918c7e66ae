/*
 * Handles each result of the timed comment-count refresh. It first rewrites the comments tab label
 * with the new count. The first successful result, while refreshEnabled is true, records
 * commentCount, totalComments and extraCount as a baseline and clears the flag. Later results
 * compare against that baseline: they show an unread badge when comments grew, and push a changed
 * watch count into CommentsFragment's arguments. A result that is not ok changes nothing.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.fragment.CommentsFragment;
import com.seldeno.app.R;
import com.seldeno.app.data.TVShowNumberData;

class CommentCountCallback implements BaseTask.ResultCallback {
	final RefreshCommentsTask task;

	CommentCountCallback(RefreshCommentsTask refreshCommentsTask) {
		task = refreshCommentsTask;
	}

	public void onResult(ModelBean modelBean) {
		if (modelBean.isOk()) {
			TVShowNumberData showNumberData = (TVShowNumberData) modelBean
					.getData();
			// The label is the localized comments text with the count in parentheses, for example
			// text(12) for 12 comments.
			task.activity.commentsRadio.setText((new StringBuilder())
					.append(
							TmApp.getInstance().getResources().getString(
									R.string.content_text_comments)).append(
							"(").append(showNumberData.commentNum).append(")")
					.toString());
			if (task.activity.refreshEnabled) {
				Logger.logDebug("diyici");
				task.activity.commentCount = showNumberData.commentNum;
				task.activity.totalComments = showNumberData.commentNum;
				task.activity.extraCount = showNumberData.watchNum;
				task.activity.refreshEnabled = false;
			} else {
				if (task.activity.commentCount != showNumberData.commentNum) {
					Logger.logDebug("comments diff");
					// The badge counts growth since totalComments, which this callback sets only
					// once. With a baseline of 10, a last seen count of 12 and a new count of 13,
					// both differences are positive and the badge shows 3, not 1.
					if (showNumberData.commentNum - task.activity.commentCount > 0
							&& showNumberData.commentNum
									- task.activity.totalComments > 0) {
						task.activity.unreadMessagesButton
								.setVisibility(View.VISIBLE);
						task.activity.unreadMessagesButton
								.setText((new StringBuilder()).append(
										showNumberData.commentNum
												- task.activity.totalComments)
										.toString());
					}
					// commentCount follows every change, including drops, so the next result is
					// compared with the latest count.
					task.activity.commentCount = showNumberData.commentNum;
				}
				// The watch count is only forwarded when it differs from the last one, and it is
				// stored as a float under WATCH_NUM_KEY.
				if (task.activity.extraCount != showNumberData.watchNum) {
					Logger.logDebug("watch number diff");
					task.activity.extraCount = showNumberData.watchNum;
					Bundle bundle = new Bundle();
					bundle.putFloat(
							DetailsContainerActivity.WATCH_NUM_KEY,
							showNumberData.watchNum);
					FragmentNavigator.updateFragmentArgs(
							task.activity, CommentsFragment.class,
							bundle);
				}
			}
		}
	}
}
