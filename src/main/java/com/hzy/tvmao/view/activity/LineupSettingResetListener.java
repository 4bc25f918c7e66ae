/*
 * Logs the chChtbSeScope event and sets needsSync on the lineup settings activity; no other work
 * is done on click.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class LineupSettingResetListener implements View.OnClickListener {

	final LineupSettingActivity activity;

	LineupSettingResetListener(LineupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.logEvent(EventKeys.chChtbSeScope);

		activity.needsSync = true;
	}
}
