/*
 * Sends a favourite channel's number over the IR panel of the FavChannelAdapter's device when that
 * channel's key is tapped.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.control.objects.IRPannel;

class PannelKeyClickListener implements View.OnClickListener {

    PannelKeyClickListener(FavChannelAdapter favchannelAdapter, int position) {
        this.adapter = favchannelAdapter;
        this.position = position;
    }

    final FavChannelAdapter adapter;
    /**
     * Row index captured at bind time; the ChannelInfo is looked up from the adapter's list only
     * when clicked.
     */
    final int position;

    @Override
    public void onClick(View v) {
        // With no device or no IR panel, the tap is silently ignored.
        if (adapter.device != null) {
            IRPannel pannel = adapter.device.getIrPannel();
            if (pannel != null) {
                ChannelInfo info = adapter.channels.getList().get(
                        position);
                pannel.sendChannelNumber(info.num);

            }
        }
    }
}
