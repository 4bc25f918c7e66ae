/*
 * Click handler for the watch button in the edit-channel dialog. It reads the typed number into
 * the ChannelInfo, assigns lineup 0 and the current device type, saves the channel, then
 * broadcasts update, refresh and number-set events before reporting the action. Text that isn't an
 * integer ends the click after the keyboard is hidden, without saving anything.
 */
package com.hzy.tvmao.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;

class ChannelWatchListener implements View.OnClickListener {

    final ImageView watchView;
    final EditText numberInput;
    final ChannelInfo channel;
    final DialogHelper owner;

    ChannelWatchListener(final DialogHelper owner, final ImageView watchView,
                         final EditText numberInput, final ChannelInfo channel) {
        this.owner = owner;
        this.watchView = watchView;
        this.numberInput = numberInput;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.newChannelChange);
        // The keyboard and focus are cleared before parsing, so they go away even when the number
        // is rejected.
        SoftKeyboardUtils.hideKeyboard(watchView);
        numberInput.clearFocus();

        try {
            // Integer.valueOf rejects empty text, non-digits such as "12a" and values outside int
            // range. In those cases the channel stays unchanged.
            channel.num = Integer.valueOf(numberInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        channel.lineupId = 0; // force lineup id to 0
        channel.deviceId = DeviceManager.getInstance().getOrCreateDevice()
                .getType();

        // Saved before the events are sent, so listeners that reload read the new channel.
        LineupDao2.getInstance().save(channel); // 切台
        ReceiverRegistry.getInstance().sendEvent(
                NotificationType.CHANNEL_UPDATED);

        ReceiverRegistry.getInstance()
                .sendEvent(NotificationType.CHANNEL_LIST_REFRESH);

        // Carries the parsed channel number as its payload.
        ReceiverRegistry.Message2 msg = new ReceiverRegistry.Message2(
                NotificationType.CHANNEL_NUMBER_SET, channel.num);
        ReceiverRegistry.getInstance().dispatch(msg);
        ReportManager.getInstance().reportAction("ch_tunein");
    }
}
