package com.hzy.tvmao.view.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.hzy.tvmao.utils.Logger;

class VoteKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final VoteDetailActivity activity;
    VoteKeyboardListener(VoteDetailActivity activity){
        this.activity = activity;
    };
    @Override
    public void onGlobalLayout(){
        Rect r = new Rect();
        activity.sendButton.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.sendButton.getRootView().getHeight();

        // r.bottom is the position above soft keypad or
        // device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // A value under 100 dp counts as hidden.
        if (keypadHeight < 100 * activity.getResources().getDisplayMetrics().density){
            // 说明键盘刚被隐藏
            Logger.logInfo("IME is hided");
            activity.sendButton.setTag(null);
            activity.hideReplyInput(true, activity.replyMode);
            // The listener is removed after the first hide, so it fires once per show. This relies
            // on activity.layoutListener being this listener.
            activity.sendButton.getViewTreeObserver().removeOnGlobalLayoutListener(
                    activity.layoutListener);
        }
    }
}
