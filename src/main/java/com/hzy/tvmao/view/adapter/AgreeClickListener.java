/*
 * Handles a tap on a comment's like control: it logs an analytics event, plays a one-second
 * scale-up on the tapped view's agree_image child, asks the owning CommentListAdapter2 to reload
 * this comment, and then logs a second event.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

// 点赞
class AgreeClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    final CommentListAdapter2 adapter;

    AgreeClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.commentAgree);
        ImageView image = (ImageView) v.findViewById(R.id.agree_image);
        // Grows the icon from 1x to 1.3x about its own centre (pivot 0.5, 0.5 relative to itself),
        // so it swells in place rather than toward a corner.
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        image.startAnimation(anim);
        // The listener does not change the comment itself; the adapter's reloadComment decides
        // what follows.
        adapter.reloadComment(comment);
        AnalyticsUtils.logEvent(EventKeys.tvDtLike);
    }
}
