/*
 * Click handler for the SLR screen's interval field: it logs the event and opens a
 * TimePickerDialog titled with the interval prompt, and OnIntervalTimeSet writes the chosen time
 * back.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.TimePickerDialog;
import com.seldeno.app.R;

class OnIntervalTimeClick implements View.OnClickListener {
    final ChooseSLRBrokenKeyActivity activity;

    OnIntervalTimeClick(ChooseSLRBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.slrPanelInterval);
        TimePickerDialog timePicker = new TimePickerDialog(v.getContext());
        timePicker.setDialogTitle(TmApp.getInstance().getResources()
                .getString(R.string.text_plz_set_interval_time));
        // OnIntervalTimeSet reaches the activity through this handler's activity field.
        timePicker.setTimeListener(new OnIntervalTimeSet(this));
        timePicker.show();
    }
}
