/*
 * Passes a tap on a comment's praise count to the adapter, which posts the agree request for that
 * comment.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.seldeno.app.data.CommentListData;

class PraiseClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentListData.CommentItemData item;

    PraiseClickListener(CommentListAdapter adapter, CommentListData.CommentItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.praise(item);
    }
}
