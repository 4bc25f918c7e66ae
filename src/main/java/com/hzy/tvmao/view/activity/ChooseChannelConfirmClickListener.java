/*
 * Confirm handler for the channel chooser that converts the adapter's selected default channel
 * into a ChannelInfo, sets its HD flag from the quality radio group, and returns it under the
 * channelInfo extra as an OK result.
 */
package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.seldeno.app.R;
import com.seldeno.app.data.DefaultChannelList;

class ChooseChannelConfirmClickListener implements View.OnClickListener {
    final ChooseChannelActivity activity;

    ChooseChannelConfirmClickListener(ChooseChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Assumes the adapter holds a valid selected index, because the item at that index is the
        // one returned.
        DefaultChannelList.DefaultChannel defaultChannel = activity.adapter.getItemAt(activity.adapter
            .getSelectedIndex());
        ChannelInfo channelInfo = activity.toChannelInfo(defaultChannel);

        boolean isHdChannel = activity.qualityGroup.getCheckedRadioButtonId() == R.id.rb_channel_gaoqing;
        channelInfo.hd = (short) (isHdChannel ? 1 : 0);

        intent.putExtra("channelInfo", channelInfo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
