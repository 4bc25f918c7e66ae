/*
 * On click, resets the activity's replyType to 0 and refreshes the reply hint for that type with
 * no target item.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class CommentSortClickListener implements View.OnClickListener{
    final CommentsDetialActivity activity;
    CommentSortClickListener(CommentsDetialActivity activity){
        this.activity = activity;
    };
    @Override
    public void onClick(View v){
        activity.replyType = 0;
        activity.showReplyHint(activity.replyType, null);
    }
}
