/*
 * Repeat callback for a long-pressed timer control. Each repeat calls the fragment's AC manager to
 * decrease the time, shows the new time, and rewrites the tip with the display time and an open or
 * close word chosen from the power state.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.view.widget.LongTextView;
import com.seldeno.app.R;

class TimerRepeatListener implements LongTextView.LongClickRepeatListener {
	final AcTestFragment timerFragment;
	final TextView timeView;
	final TextView tipView;

	TimerRepeatListener(AcTestFragment timerFragment, TextView timeView, TextView tipView) {
		this.timerFragment = timerFragment;
		this.timeView = timeView;
		this.tipView = tipView;
	}

	@Override
	public void repeatAction() {
		int time = timerFragment.acManager.decreaseTime();
		timeView.setText(TimeUtils.formatTime(time, true));
		// A power state of 1 selects 打开; any other value selects 关闭.
		tipView.setText(String.format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip), TimeUtils.formatTime((long) timerFragment.acManager.getDisplayTime(), false),
				(timerFragment.acManager.getPowerState() == 1) ? "打开" : "关闭"));
	}
}
