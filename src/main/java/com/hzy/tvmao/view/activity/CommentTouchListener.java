/*
 * On touch-down, restores the comment activity's edit state using its current replyType.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener{
    final CommentsDetialActivity activity;
    CommentTouchListener(CommentsDetialActivity activity){
        this.activity = activity;
    };
    @Override
    public boolean onTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            activity.restoreEditState(true, activity.replyType);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
