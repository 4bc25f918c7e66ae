/*
 * Opens the reply screen for a top-level comment: on tap it logs an analytics event and hands the
 * comment's cid, flag 0, the comment object and its author name to CommentsFragment as new
 * arguments through FragmentNavigator.
 */
package com.hzy.tvmao.view.adapter;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.fragment.CommentsFragment;
import com.seldeno.app.data.CommentListData;

//回复评论
class CommentDetailClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    final CommentListAdapter2 adapter;

    CommentDetailClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.commentReply);
        Bundle b = new Bundle();
        b.putInt(CommentListAdapter2.replyAdapterTag, comment.cid);
        // Flag 0 is sent without a tid, while the per-reply listeners send 1 together with the tid
        // of the reply they target.
        b.putInt("flag", 0);
        b.putSerializable("data", comment);
        b.putString("name", comment.uname);
        // The cast requires the adapter's context to be a FragmentActivity; any other context
        // throws ClassCastException.
        FragmentNavigator.updateFragmentArgs((FragmentActivity) adapter.context,
                CommentsFragment.class, b);

    }
}
