/*
 * Run after a delay by ProgramFragment.scheduleProbe, it finds the channel label in row 1 of the
 * fragment's list, logs its screen coordinates and anchors the channel-list dropdown tip on that
 * label. It reads the fragment's listView field directly, so onBindViews must already have set it.
 */
package com.hzy.tvmao.g.remote;

import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.TvWallTipManager;
import com.seldeno.app.R;

class ChannelPositionProbe implements Runnable {
    final ProgramFragment fragment;

    ChannelPositionProbe(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ListView listView = fragment.listView.getRefreshableView();
        View itemView = fragment.getItemView(1, listView);
        View channel = itemView.findViewById(R.id.tvwall_program_item_channel);
        int[] loc = new int[2];
        channel.getLocationOnScreen(loc);
        Logger.logError("channel.left=" + loc[0]);
        Logger.logError("channel.top=" + loc[1]);
        Logger.logError("channel.bottom=" + (loc[0] + channel.getWidth()));
        Logger.logError("channel.right=" + (loc[1] + channel.getHeight()));
        TvWallTipManager.getInstance().showChannelListDropdown(channel);
    }
}
