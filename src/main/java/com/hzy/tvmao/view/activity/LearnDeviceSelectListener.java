/*
 * After a key is confirmed in the add-key dialog, updates the bottom bar and moves the key list to
 * its end. The confirmed code argument is not used.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;

import com.hzy.tvmao.view.dialog.BaseDialog;

class LearnDeviceSelectListener implements BaseDialog.ConfirmListener<String> {

    final LearnDeviceMoreClickListener owner;

    LearnDeviceSelectListener(LearnDeviceMoreClickListener learnDeviceMoreClickListener) {
        this.owner = learnDeviceMoreClickListener;
    }

    @Override
    public void onConfirm(Dialog dialog, String code) {
        owner.activity.updateBottomBar();
        // Selecting the position equal to the adapter's count aims at the end of the list, where
        // the new key is expected to show.
        owner.activity.keysListView.setSelection(owner.activity.adapter.getCount());
    }
}
