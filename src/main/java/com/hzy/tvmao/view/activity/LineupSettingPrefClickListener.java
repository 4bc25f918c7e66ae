/*
 * Click listener for the lineup setting screen that only records the chChtbChoose analytics event
 * and changes nothing else.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class LineupSettingPrefClickListener implements View.OnClickListener {
	final LineupSettingActivity activity;

	LineupSettingPrefClickListener(
			LineupSettingActivity lineupSettingActivity) {
		activity = lineupSettingActivity;
	}

	public void onClick(View view) {
		AnalyticsUtils.logEvent(EventKeys.chChtbChoose);
	}
}
