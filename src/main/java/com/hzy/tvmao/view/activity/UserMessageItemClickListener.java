/*
 * Opens the detail screen for a tapped message and then marks it read by its id. Nothing happens
 * while messages is null or empty. The tapped position is used directly as an index into messages,
 * so it must line up with the adapter's rows.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

class UserMessageItemClickListener implements AdapterView.OnItemClickListener {

    final UserMessageActivity activity;

    UserMessageItemClickListener(UserMessageActivity userMessageActivity) {
        this.activity = userMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.messages != null && this.activity.messages.size() > 0) {
            UserMessageActivity.openMessageDetail(this.activity,
                    this.activity.messages.get(position).type,
                    this.activity.messages.get(position));
            this.activity.dataManager.markRead(this.activity.messages.get(position).id);
        }
    }
}
