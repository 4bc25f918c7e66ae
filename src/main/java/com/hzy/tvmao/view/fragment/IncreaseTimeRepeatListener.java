/*
 * Runs on each repeat of a long press on the increase-time control. Each repeat logs an event,
 * clears the fragment's timingChanged flag, takes the increased time from acManager and shows it
 * formatted in timeText. It then refreshes the tip with the manager's display time and a word
 * chosen by power state.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.widget.LongTextView;
import com.seldeno.app.R;

class IncreaseTimeRepeatListener implements LongTextView.LongClickRepeatListener {

	final TextView timeText;
	final TextView tipText;
	final ACRemoteFragment2 fragment;
	
	IncreaseTimeRepeatListener(ACRemoteFragment2 acrf2, TextView timeText, TextView textView) {
		this.fragment = acrf2;
		this.timeText = timeText;
		this.tipText = textView;
	}
	
	@Override
	public void repeatAction() {
		AnalyticsUtils.logDeviceEventS(EventKeys.acPanelTimeChoose);
    	fragment.timingChanged = false;
    	int curTime = fragment.acManager.increaseTime();
    	timeText.setText(TimeUtils.formatTime(curTime, true)); 
    	// The word picked for the tip is the first one only when getPowerState() returns 1; every
    	// other state gives the second.
    	tipText.setText(String.format(TmApp.getInstance().getResources()
    			.getString(R.string.set_timeing_time_tip), 
    			TimeUtils.formatTime((long) fragment.acManager.getDisplayTime(), false), 
    			fragment.acManager.getPowerState() == 1 ? "打开" : "关闭"));
	}
    
}
