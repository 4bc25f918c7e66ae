/*
 * Handles a tap on the decrease-time control. It logs an analytics event, clears the fragment's
 * timingChanged flag and asks the fragment's acManager for the decreased time, which it shows
 * formatted in timeText. It then rebuilds the tip from the manager's display time and a word that
 * depends on the power state.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

class DecreaseTimeClickListener implements View.OnClickListener {

	final TextView timeText;
	final TextView tipText;
	final ACRemoteFragment2 fragment;
	
	DecreaseTimeClickListener(ACRemoteFragment2 acrf2, TextView timeText, TextView textView) {
		this.fragment = acrf2;
		this.timeText = timeText;
		this.tipText = textView;
	}

    @Override
	public void onClick(View v) {
		AnalyticsUtils.logDeviceEventS(EventKeys.acPanelTimeChoose);
    	fragment.timingChanged = false;
    	int curTime = fragment.acManager.decreaseTime();
    	timeText.setText(TimeUtils.formatTime(curTime, true));
    	// The tip's second argument is the first word when getPowerState() returns 1, and the
    	// second word for any other value, including 0.
    	tipText.setText(String.format(TmApp.getInstance().getResources()
    			.getString(R.string.set_timeing_time_tip), 
    			TimeUtils.formatTime((long) fragment.acManager.getDisplayTime(), false), 
    			fragment.acManager.getPowerState() == 1 ? "打开" : "关闭"));
    }
    
}
