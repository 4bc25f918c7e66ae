/*
 * Click handler for the batch-add button in the edit-channel dialog. It logs an event, closes the
 * dialog and opens ChannelListCreateActivity from the given context.
 */
package com.hzy.tvmao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.view.activity.ChannelListCreateActivity;

class CreateChannelListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;
    final DialogHelper owner;

    CreateChannelListener(final DialogHelper owner, final Dialog dialog,
                          final Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.newChannelClickBatchAdd);
        // The dialog is dismissed before the new activity starts, so it isn't left open behind it.
        dialog.dismiss();
        Intent i = new Intent(context, ChannelListCreateActivity.class);
        context.startActivity(i);
    }
}
