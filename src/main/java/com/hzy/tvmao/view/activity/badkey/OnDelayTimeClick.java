/*
 * Click handler for the SLR screen's delay field: it logs the event and opens a TimePickerDialog
 * titled with the delay-time string, whose chosen time is written back by OnDelayTimeSet.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.TimePickerDialog;
import com.seldeno.app.R;

class OnDelayTimeClick implements View.OnClickListener {
    final ChooseSLRBrokenKeyActivity activity;

    OnDelayTimeClick(ChooseSLRBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.slrPanelDelay);
        TimePickerDialog timePicker = new TimePickerDialog(v.getContext());
        timePicker.setDialogTitle(TmApp.getInstance().getResources()
                .getString(R.string.set_delay_time));
        // Passing this handler lets OnDelayTimeSet reach the activity through its activity field.
        timePicker.setTimeListener(new OnDelayTimeSet(this));
        timePicker.show();
    }
}
