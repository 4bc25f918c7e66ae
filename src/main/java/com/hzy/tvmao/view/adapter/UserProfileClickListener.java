/*
 * On tap, opens the user center screen for a comment's author by passing the adapter's context and
 * the comment's uid to UserCenterLauncher.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.g.navigation.UserCenterLauncher;
import com.seldeno.app.data.CommentListData;

// 进入用户的资料页面
class UserProfileClickListener implements View.OnClickListener {

    final CommentListData.CommentItemData comment;
    final CommentListAdapter2 adapter;

    UserProfileClickListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The uid is read at tap time from the comment object this listener holds.
        UserCenterLauncher.open(adapter.context, comment.uid);
    }

}
