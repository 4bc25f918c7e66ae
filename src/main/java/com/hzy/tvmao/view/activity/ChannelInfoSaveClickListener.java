/*
 * Saves the edited channel: it checks the input, copies the chosen channel's fields into the
 * activity's channelInfo, sends a CHANNEL_INFO_CHANGED message through ReceiverRegistry and closes
 * the screen. Saving only goes ahead when both fields are filled and the typed name still equals
 * the name of the channel picked from the list; otherwise a toast is shown and nothing changes.
 */
package com.hzy.tvmao.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

import java.util.HashMap;
import java.util.Map;

class ChannelInfoSaveClickListener implements View.OnClickListener {

    final ChannelInfoEditorActivityV2 activity;

    ChannelInfoSaveClickListener(ChannelInfoEditorActivityV2 editorActivityV2) {
        this.activity = editorActivityV2;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.chaddSave);
        String channelName = activity.channelNameEdit.getText().toString().trim();
        String channelNum = activity.channelNumEdit.getText().toString().trim();
        // The HD flag is stored as a short, 1 when checked and 0 when not.
        short hd = (short) (activity.hdCheckBox.isChecked() ? 1 : 0);
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelNum)) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_c_edit_trxx));
            return;
        }
        // A name typed by hand, or edited after picking, fails here even if it matches a real
        // channel, since only the selected channel's name is accepted.
        if (activity.selectedChannel == null || !StringUtils.equalsString(channelName, activity.selectedChannel.name)) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_c_edit_sypd));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("op", "1");
        AnalyticsUtils.logEventWithParams(EventKeys.tvEth, params);

        // Needs channelInfo to be non-null here. The old number is kept before it is overwritten
        // so receivers can compare the previous and new positions.
        int pNum = activity.channelInfo.num;

        activity.channelInfo.channelId = activity.selectedChannel.id;
        activity.channelInfo.name = activity.selectedChannel.name;
        // Saving always makes the channel visible again by resetting hidden to 0.
        activity.channelInfo.hidden = 0;
        activity.channelInfo.countryId = activity.selectedChannel.ctyId;
        activity.channelInfo.logo = activity.selectedChannel.logo;
        activity.channelInfo.type = activity.selectedChannel.type;
        activity.channelInfo.num = StringUtils.parseIntSafe(channelNum);
        activity.channelInfo.hd = hd;
        activity.channelInfo.fee = activity.selectedChannel.fee;

        // Receivers read the message by these exact keys: the updated channelInfo, the
        // auto-increase choice and the number before the edit.
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelInfo", activity.channelInfo);
        map.put("channeledit_isIncrease", activity.increaseCheckBox.isChecked());
        map.put("previousNum", pNum);
        ReceiverRegistry.Message2 msg = new ReceiverRegistry.Message2(NotificationType.CHANNEL_INFO_CHANGED, map);

        ReceiverRegistry.getInstance().dispatch(msg);

        // The keyboard is hidden before finish so it is not left open over the next screen.
        AppUtils.hideSoftKeyboard(activity, activity.getWindow().getDecorView());
        activity.finish();
    }
}
