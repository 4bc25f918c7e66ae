/*
 * Handles a pick in the channel drop-down. It looks up the lineup for the chosen program, shows
 * that channel in the header, and records the program against the progress bar with the current
 * time.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.request.LineupManager;
import com.seldeno.app.data.ProgramData;

import java.util.Date;

/**点击节目*/
class ProgramItemClickListener implements AdapterView.OnItemClickListener{
	final ChannelMenuClickListener owner;

	ProgramItemClickListener(ChannelMenuClickListener owner) {
        this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ProgramData.PairProgram p = owner.owner.programs.get(position);
        ChannelInfo info = LineupManager.getInstance().getLineupByProgram(p);
        owner.owner.showChannelInfo(info);
        PannelTypeId.recordProgram(owner.owner.progressBar, p, new Date());
        // Storing the channel in the owner makes a later channel-button tap send this channel.
        owner.owner.channelInfo = info;
	}
}
