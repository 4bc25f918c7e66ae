/*
 * Forwards a tap on a comment to the owning CommentListAdapter2's openDetail, passing the comment
 * this listener was built with, so the adapter decides what is shown.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.seldeno.app.data.CommentListData;

// 弹出评论操作对话框
class CommentOptionClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    final CommentListAdapter2 adapter;

    CommentOptionClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(comment);
    }
}
