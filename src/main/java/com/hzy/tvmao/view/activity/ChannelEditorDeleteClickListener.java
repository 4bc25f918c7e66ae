/*
 * Delete handler for one channel in the editor that asks the panel held by the DeviceManager
 * singleton to remove the channel, identified by its num rather than by its list position.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;

class ChannelEditorDeleteClickListener implements View.OnClickListener {
        final ChannelListEditorActivityV2.ChannelAdapter adapter;
        final ChannelInfo channel;

        ChannelEditorDeleteClickListener(ChannelListEditorActivityV2.ChannelAdapter adapter, ChannelInfo channel) {
            this.adapter = adapter;
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            DeviceManager.getInstance().getPannel().deleteChannel(channel.num);
        }
    }
