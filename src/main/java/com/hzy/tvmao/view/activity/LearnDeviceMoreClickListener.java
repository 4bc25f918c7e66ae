/*
 * Opens the dialog for adding a learned key, handing it the activity's adapter, and refreshes the
 * screen when the dialog confirms.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.view.dialog.AddLearnKeyDialog;

class LearnDeviceMoreClickListener implements View.OnClickListener {
	final LearnDeviceActivity activity;
	LearnDeviceMoreClickListener(LearnDeviceActivity learnDeviceActivity) { this.activity = learnDeviceActivity; }
    @Override
    public void onClick(View v) {
        AddLearnKeyDialog addLearnKeyDialog = new AddLearnKeyDialog(v.getContext(), activity.adapter);
        // The confirm listener keeps a reference to this listener so it can reach the activity
        // afterwards.
        addLearnKeyDialog.setConfirmListener(new LearnDeviceSelectListener(this));
        addLearnKeyDialog.show();
    }
}
