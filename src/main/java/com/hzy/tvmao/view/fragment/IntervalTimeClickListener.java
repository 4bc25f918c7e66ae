/*
 * Opens a TimePickerDialog titled with the interval prompt after logging the interval-panel event.
 * The chosen time goes to an EndDateListener.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.TimePickerDialog;
import com.seldeno.app.R;

/** 拍摄按钮点击监听器（时间间隔） */
class IntervalTimeClickListener implements View.OnClickListener {
	final SlrCameraFragment	outer;

	IntervalTimeClickListener(SlrCameraFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.logEvent(EventKeys.slrPanelInterval);
		TimePickerDialog ipd = new TimePickerDialog(v.getContext());
		ipd.setDialogTitle(TmApp
				.getInstance().getResources().getString(
						R.string.text_plz_set_interval_time));
		// The listener is built from this click listener, so it can reach the fragment held in
		// outer.
		ipd.setTimeListener(new EndDateListener(this));
		ipd.show();
	}
}
