/*
 * Opens a drop-down of the owner's programs under the tapped view. Each click builds a new menu
 * and stores it in the owner, and ProgramItemClickListener handles the pick by reading the owner
 * through this listener.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.widget.PopMenuChannels;

/**显示播放频道小下拉菜单*/
class ChannelMenuClickListener implements View.OnClickListener{
	
	final DetailHeaderController owner;

	ChannelMenuClickListener(DetailHeaderController owner) {
        this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		 AnalyticsUtils.logEvent(EventKeys.detailChangeCh);
		 
	     owner.channelMenu = new PopMenuChannels(owner.headerView.getContext());
	     // With one program or none, the menu is created but never shown.
	     if (owner.programs != null && owner.programs.size() > 1) {
	    	 owner.channelMenu.setItems(owner.programs);
	    	 owner.channelMenu.showAsDropDown(v);
	    	 owner.channelMenu.setOnItemClickListener(new ProgramItemClickListener(this));
	     }
	}
}
