/*
 * Records the prefer-HD checkbox of the lineup settings screen: it logs an event, marks the
 * activity as needing to notify, and stores the box's state under lineupSettingPreferHd.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;

class LineupSettingCheckListener implements View.OnClickListener {

	final LineupSettingActivity activity;

	LineupSettingCheckListener(LineupSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.logEvent(EventKeys.chChtbHdPref);

		activity.needsNotify = true;
		// A CheckBox toggles before its click listener runs, so the value stored is the new
		// checked state.
		if (activity.preferHdCheckBox.isChecked()) {
			PreferenceStore.getInstance().putBoolean(PreferenceKeys.lineupSettingPreferHd, true);
		} else {
			PreferenceStore.getInstance().putBoolean(PreferenceKeys.lineupSettingPreferHd, false);
		}
	}
}
