/*
 * Plays a one-second grow of the like icon from 100% to 130% around its centre, then passes the
 * clicked comment to the activity's like handler.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.seldeno.app.data.CommentListData;

class CommentLikeClickListener implements View.OnClickListener {

	final CommentsDetialActivity activity;
	final CommentListData.CommentItemData commentItem;

	CommentLikeClickListener(CommentsDetialActivity activity, CommentListData.CommentItemData commentItem) {
		this.activity = activity;
		this.commentItem = commentItem;
	}

	@Override
	public void onClick(View v) {
		// Pivots of 0.5 relative to the view keep the icon centred while it grows; no fill-after
		// is set, so it returns to normal size at the end.
		ScaleAnimation sa = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(1000);
		activity.likeIcon.startAnimation(sa);
		// The like handler runs right away, not after the animation ends.
		activity.onLikeClicked(commentItem);
	}
}
