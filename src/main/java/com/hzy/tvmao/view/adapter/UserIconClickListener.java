/*
 * Opens the user center for a comment's author when their icon is tapped, passing the adapter's
 * VoteDetailActivity and the comment's uid.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.g.navigation.UserCenterLauncher;
import com.seldeno.app.data.CommentListData;

class UserIconClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentListData.CommentItemData item;

    UserIconClickListener(CommentListAdapter adapter, CommentListData.CommentItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserCenterLauncher.open(adapter.activity, item.uid);
    }
}
