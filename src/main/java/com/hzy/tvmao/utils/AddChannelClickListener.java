/*
 * Saves a user-typed channel number for the default device when the dialog's confirm button is
 * clicked. The click records analytics and a report, parses the typed number into the ChannelInfo,
 * saves it, notifies the callback, closes the dialog and remembers the number per device type. Any
 * failure shows a toast instead and may refill the input field.
 */
package com.hzy.tvmao.utils;

import android.view.View;
import android.widget.EditText;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class AddChannelClickListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final EditText input;
    private final ChannelInfo channel;
    private final DialogHelper.DialogCallback callback;
    /**
     * Value the input field is refilled from after a failure; -1 turns the refill off.
     */
    private final int retryCount;

    AddChannelClickListener(DialogHelper dialog, EditText input, ChannelInfo channel,
                            DialogHelper.DialogCallback callback, int retryCount) {
        this.dialog = dialog;
        this.input = input;
        this.channel = channel;
        this.callback = callback;
        this.retryCount = retryCount;
    }

    @Override
    public void onClick(View v) {
        try {
            AnalyticsUtils.logEvent(EventKeys.newChannelAdd);
            // user behaviour statistics
            AnalyticsUtils.logEvent(EventKeys.newChaddSave);
            ReportManager.getInstance().reportAction("newch_add");
            // The analytics events and the report above have already run, so they are recorded
            // even when the number below fails to parse.
            String number = input.getText().toString();
            // Integer.valueOf throws NumberFormatException on empty, non-numeric or
            // out-of-int-range text such as "abc", which jumps to the catch before anything is
            // saved.
            channel.num = Integer.valueOf(number);
            channel.lineupId = 0;
            channel.deviceId = DeviceManager.getInstance()
                    .getDefaultDevice().getType();
            LineupDao2.getInstance().save(channel);
            callback.onDone();
            dialog.dialog.dismiss();
            // The key is the preference name plus the device type, so each device type keeps its
            // own last number.
            PreferenceStore.getInstance().putInt(PreferenceKeys.autoAddNumber + DeviceManager.
                    getInstance().getDefaultDevice().getType(), Integer.valueOf(number));
        } catch (Exception e) {
            DialogUtils.showToastText(TmApp.getInstance().getResources().getString(R.string.text_showdialog_thzs));
            // Example: with retryCount 7 the field is refilled with "8". Steps before the failing
            // one are not undone, so a failure after save still leaves the channel stored.
            if (retryCount != -1) {

                input.setText(String.valueOf(retryCount + 1));
            }

        }
    }
}
