/*
 * Runs when the user confirms deleting a channel: removes it from the editor's list, optionally
 * syncs the removal, refreshes the list, marks the lineup as edited for the current device and
 * reports the action.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.view.dialog.BaseDialog;
import com.hzy.tvmao.view.dialog.ConfirmDialog;

import java.util.HashMap;

class ChannelDeleteListener implements BaseDialog.ConfirmListener<ConfirmDialog.ConfirmResult> {
    final ChannelListEditorActivityV2 activity;
    final ChannelInfo channelItem;

    ChannelDeleteListener(ChannelListEditorActivityV2 activity, ChannelInfo channelItem) {
        this.activity = activity;
        this.channelItem = channelItem;
    }

    @Override
    public void onConfirm(Dialog dialog, ConfirmDialog.ConfirmResult confirmResult) {
        AnalyticsUtils.logEvent(EventKeys.chdelOk);
        activity.channelList.remove(this.channelItem);
        // The dialog's checkbox result decides whether the removal is also passed to
        // syncRemovedChannel.
        if (confirmResult.checked) {
            activity.syncRemovedChannel(activity.channelList, this.channelItem);
        }
        activity.channelAdapter.notifyDataSetChanged();
        // The preference key is per device: the base key with the device id appended.
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.lineupEdited + LineupManager.getInstance().getDeviceId(), true);
        // State 2 is the value the save task checks, together with its refresh flag, before
        // posting the lineup to the server.
        activity.editState = 2;
        dialog.dismiss();
        HashMap<String, String> args2 = new HashMap<>();
        args2.put("op", "3");
        AnalyticsUtils.logEventWithParams(EventKeys.tvEth, args2);
        ReportManager.getInstance().reportAction("ch_edt_del");
    }
}
