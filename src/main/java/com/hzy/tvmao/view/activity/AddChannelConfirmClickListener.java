/*
 * Confirm handler for the add-channel screen that parses the typed channel number, fills in or
 * creates the chosen ChannelInfo, and returns it with the auto-increase flag as an OK result
 * before closing the activity.
 */
package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;

class AddChannelConfirmClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    AddChannelConfirmClickListener(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty, non-numeric or over-large text is ignored before any channel state is touched.
        int num;
        try {
            num = Integer.parseInt(activity.channelNumberInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent();
        // When no channel was picked from the list, a new ChannelInfo is built and its name is
        // taken from the free-text name field.
        if (activity.chosenChannel == null) {
            activity.chosenChannel = new ChannelInfo();
            activity.chosenChannel.name = activity.channelNameText.getText().toString();
        }
        // The HD choice is stored as 1 or 0 rather than as a boolean.
        activity.chosenChannel.hd = (short) (activity.hdCheckBox.isChecked() ? 1 : 0);
        activity.chosenChannel.num = num;

        intent.putExtra("choosen channel", activity.chosenChannel);
        intent.putExtra("auto increase", activity.autoIncreaseCheckBox.isChecked());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
