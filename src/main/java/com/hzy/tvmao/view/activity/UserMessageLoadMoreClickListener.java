/*
 * Loads the message list on the first click, reverses it in place, and then shows ten more entries
 * per click. Each click widens reversedMessages to the first page entries, and the load-more view
 * is hidden once all entries are shown.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.request.ProgramNotifyParser;

import java.util.Collections;

class UserMessageLoadMoreClickListener implements View.OnClickListener {

    final UserMessageActivity activity;

    UserMessageLoadMoreClickListener(UserMessageActivity userMessageActivity) {
        this.activity = userMessageActivity;
    }

    @Override
    public void onClick(View view) {
        // Runs once: clearing firstLoad stops later clicks from reloading and reversing the list
        // again.
        if (this.activity.firstLoad) {
            this.activity.resumed = true;
            this.activity.messages = ProgramNotifyParser.getNotifications();
            Collections.reverse(this.activity.messages);
            this.activity.firstLoad = false;
        }
        if (this.activity.messages == null && this.activity.messages.size() <= 0) {
            this.activity.moreView.setVisibility(View.GONE);
        } else if (this.activity.page + 10 < this.activity.messages.size()) {
            this.activity.page = this.activity.page + 10;
            // subList returns a view backed by messages, not a copy.
            this.activity.reversedMessages = this.activity.messages.subList(0, this.activity.page);
        } else {
            this.activity.reversedMessages = this.activity.messages.subList(0, this.activity.messages.size());
            // The button hides once everything is shown.
            this.activity.moreView.setVisibility(View.GONE);
        }
        this.activity.adapter.setMessages(this.activity.reversedMessages);
    }
}
