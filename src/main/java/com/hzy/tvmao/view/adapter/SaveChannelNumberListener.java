/*
 * Saves the number typed into the channel edit dialog. It validates the text, updates the
 * ChannelInfo in place, persists it through LineupDao2, reloads the activity's added list and
 * closes the dialog.
 */
package com.hzy.tvmao.view.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.ChannelListCreateActivity;
import com.seldeno.app.R;

class SaveChannelNumberListener implements View.OnClickListener {

    SaveChannelNumberListener(ChannelListAdapter2 adapter, EditText channel_input, ChannelInfo channelInfo, Dialog dialog) {
        this.adapter = adapter;
        this.channelNumberInput = channel_input;
        this.channel = channelInfo;
        this.dialog = dialog;
    }

    final ChannelListAdapter2 adapter;
    final EditText channelNumberInput;
    final ChannelInfo channel;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.newChedSave);
        // Input is trimmed, so input of only spaces counts as empty.
        String text = channelNumberInput.getText().toString().trim();
        // Empty input shows a toast and returns, leaving the dialog open for another try.
        if (TextUtils.isEmpty(text)) {
            DialogUtils.showToastResId(R.string.text_lineupedit_plz_input_num);
            return;
        }
        // The shared ChannelInfo object is changed before it is written, so any list holding it
        // sees the new number even before the reload.
        channel.num = StringUtils.parseIntSafe(text);
        LineupDao2.getInstance().update(channel);
        ((ChannelListCreateActivity) adapter.context).loadAddedChannels();
        // The dialog is dismissed only after the update and the reload request have run.
        dialog.dismiss();
    }
}
