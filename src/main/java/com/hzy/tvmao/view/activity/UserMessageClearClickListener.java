/*
 * Deletes all stored notifications and resets the message screen. It reloads the list from
 * ProgramNotifyParser, hides the load-more view, gives the list to the adapter, shows the empty
 * view, and confirms with a long toast.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.ProgramNotifyParser;
import com.seldeno.app.R;

class UserMessageClearClickListener implements View.OnClickListener {

    final UserMessageActivity activity;

    UserMessageClearClickListener(UserMessageActivity userMessageActivity) {
        this.activity = userMessageActivity;
    }

    @Override
    public void onClick(View view) {
        ProgramNotifyParser.clearNotifications();
        // Reloaded from the parser rather than cleared in place, so activity.messages matches what
        // the parser now holds.
        this.activity.messages = ProgramNotifyParser.getNotifications();
        this.activity.moreView.setVisibility(View.GONE);
        this.activity.adapter.setMessages(this.activity.messages);
        this.activity.emptyView.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(this.activity, TmApp.getInstance().getResources().getString(R.string.text_usermsg_cleared), Toast.LENGTH_LONG);
        toast.show();
    }
}
