/*
 * Confirm handler for the AC timer dialog: it toggles timing on the owner's AC manager, sends the
 * resulting IR pattern, logs the outcome, refreshes the timing views and AC state, and dismisses
 * the dialog a second later.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.widget.LongTextView;

class TimerConfirmListener implements View.OnClickListener {
    final ACRemoteFragment2 owner;
    final Dialog confirmDialog;
    final LongTextView timeUpButton;
    final LongTextView timeDownButton;
    final TextView startTimeView;
    final TextView powerStateView;
    final TextView hintView;
    final TextView timeView;

    /**
     * The right and left buttons are stored as the up and down buttons and passed on in that order
     * to updateTimingViews.
     */
    TimerConfirmListener(ACRemoteFragment2 owner, LongTextView rightButton,
                         LongTextView leftButton, TextView startTimeText, TextView statusText,
                         TextView hintText, TextView timeHintText, Dialog dialog) {
        this.owner = owner;
        this.timeUpButton = rightButton;
        this.timeDownButton = leftButton;
        this.startTimeView = startTimeText;
        this.powerStateView = statusText;
        this.hintView = hintText;
        this.timeView = timeHintText;
        this.confirmDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.timingChanged = true;
        owner.acManager.operateTimeing();
        owner.sendIrPattern();

        // Read after operateTimeing, so a set timer logs a start and an unset one logs a cancel.
        String event = owner.acManager.isHsBeenSet() ? EventKeys.acPanelTimeStart
                : EventKeys.acPanelTimeCancel;
        AnalyticsUtils.logEvent(event);

        owner.updateTimingViews(timeUpButton, timeDownButton, startTimeView, powerStateView,
                hintView, timeView);

        owner.refreshAcState();

        // The 1000 ms delay keeps the updated dialog on screen briefly before
        // DismissDialogRunnable runs.
        AppExecutor.postDelayed(new DismissDialogRunnable(this), 1000L);
    }
}
