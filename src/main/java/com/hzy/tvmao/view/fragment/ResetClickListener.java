/*
 * On click, logs the comment-send event, clears the pending reply and calls switchToReplyMode with
 * mode 0 and a null target.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class ResetClickListener implements android.view.View.OnClickListener {
    final CommentsFragment fragment;

    ResetClickListener(CommentsFragment commentsfragment) {
        fragment = commentsfragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.commentSend);
        fragment.replyPending = false;
        fragment.replyMode = 0;
        fragment.switchToReplyMode(fragment.replyMode, null);
    }
}
