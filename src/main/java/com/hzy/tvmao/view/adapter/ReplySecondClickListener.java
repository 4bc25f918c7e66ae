/*
 * Opens the reply screen aimed at the second reply under a comment: it passes the comment's cid,
 * the comment, flag 1, and the tid and uname of replies.get(1) to CommentsFragment through
 * FragmentNavigator.
 */
package com.hzy.tvmao.view.adapter;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.fragment.CommentsFragment;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.ReplyItemData;

import java.util.List;

//第2条回复
class ReplySecondClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    /**
     * Must hold at least two ReplyItemData elements; a list with one reply makes get(1) throw
     * IndexOutOfBoundsException.
     */
    final List replies;
    final CommentListAdapter2 adapter;

    ReplySecondClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment, List replies) {
        this.adapter = adapter;
        this.comment = comment;
        this.replies = replies;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt(CommentListAdapter2.replyAdapterTag, comment.cid); // 回复所属的评论id
        b.putSerializable("data", comment);
        // The arguments go in a different order than in ReplyFirstClickListener, but the keys and
        // value types are the same, so the fragment receives the same structure.
        b.putInt("flag", 1);
        b.putInt("tid", ( (ReplyItemData) replies.get(1)).tid); // 回复的楼层号
        b.putString("name", ( (ReplyItemData) replies.get(1)).uname); // 回复的楼层的用户名
        FragmentNavigator.getInstance();
        // Casting the adapter's context requires it to be a FragmentActivity, otherwise
        // ClassCastException is thrown.
        FragmentNavigator.updateFragmentArgs((FragmentActivity) adapter.context,
                CommentsFragment.class, b);
    }
}
