/*
 * Opens a time picker when the owning SlrCameraFragment's delay control is clicked, logging the
 * tap first. The picker takes its title from the set_delay_time string and hands the chosen time
 * to a StartDateListener, which writes it into the fragment's delay text.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.TimePickerDialog;
import com.seldeno.app.R;

class DelayTimeClickListener implements View.OnClickListener {
	final SlrCameraFragment owner;

	DelayTimeClickListener(final SlrCameraFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		AnalyticsUtils.logEvent(EventKeys.slrPanelDelay);
		final TimePickerDialog dialog = new TimePickerDialog(view.getContext());
		dialog.setDialogTitle(TmApp.getInstance().getResources().getString(R.string.set_delay_time));
		dialog.setTimeListener(new StartDateListener(this));
		dialog.show();
	}
}
