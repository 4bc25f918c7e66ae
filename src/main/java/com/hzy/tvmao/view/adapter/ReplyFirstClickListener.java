/*
 * Opens the reply screen aimed at the first reply under a comment: on tap it bundles the comment's
 * cid, flag 1, the comment, and the tid and uname of replies.get(0), then hands them to
 * CommentsFragment through FragmentNavigator.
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

//第1条回复
class ReplyFirstClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    /**
     * A raw list whose elements are cast to ReplyItemData; it must hold at least one element, or
     * the get(0) calls throw.
     */
    final List replies;
    final CommentListAdapter2 adapter;

    ReplyFirstClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment, List replies) {
        this.adapter = adapter;
        this.comment = comment;
        this.replies = replies;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt(CommentListAdapter2.replyAdapterTag, comment.cid); // 回复所属的评论id
        // Flag 1 is paired with a tid below, while CommentDetailClickListener sends 0 and no tid.
        b.putInt("flag", 1);
        b.putSerializable("data", comment);
        b.putInt("tid", ( (ReplyItemData) replies.get(0)).tid); // 回复的楼层号
        b.putString("name", ( (ReplyItemData) replies.get(0)).uname); // 回复的楼层的用户名
        // The returned instance is discarded; updateFragmentArgs is called statically, and the
        // adapter's context must be a FragmentActivity for the cast.
        FragmentNavigator.getInstance();
        FragmentNavigator.updateFragmentArgs((FragmentActivity) adapter.context,
                CommentsFragment.class, b);
    }
}
