package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ProgramNotifyParser;

import java.util.Collections;

/**
 * Each tap shows ten more messages, newest first. The list is loaded from ProgramNotifyParser on
 * the first tap only.
 */
class UserMessageLoadMoreClickListener implements View.OnClickListener {

    final UserMessageActivity activity;

    UserMessageLoadMoreClickListener(UserMessageActivity userMessageActivity) {
        this.activity = userMessageActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.firstLoad) {
            this.activity.reloadPending = true;
            this.activity.messages = ProgramNotifyParser.getNotifications();
            Collections.reverse(this.activity.messages);
            this.activity.firstLoad = false;
        }
        if (this.activity.messages == null && this.activity.messages.size() <= 0) {
            this.activity.moreButton.setVisibility(8);
        } else if (this.activity.shownCount + 10 < this.activity.messages.size()) {
            UserMessageActivity userMessageActivity = this.activity;
            userMessageActivity.shownCount = userMessageActivity.shownCount + 10;
            this.activity.visibleMessages = this.activity.messages.subList(0, this.activity.shownCount);
        } else {
            this.activity.visibleMessages = this.activity.messages.subList(0, this.activity.messages.size());
            // 8 is View.GONE, so the button hides once everything is shown.
            this.activity.moreButton.setVisibility(8);
        }
        this.activity.messageAdapter.setMessages(this.activity.visibleMessages);
    }
}
