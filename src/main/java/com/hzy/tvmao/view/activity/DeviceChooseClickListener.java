package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;

import com.hzy.tvmao.ir2.IrLearner;

/**
 * 选择dialog Click监听器
 */
class DeviceChooseClickListener implements View.OnClickListener {
    final LearnIRActivity activity;
    final IrLearner.LearnResult mLK;
    final Dialog dialog;

    DeviceChooseClickListener(LearnIRActivity activity, IrLearner.LearnResult keyInfo, Dialog dialog) {
        this.activity = activity;
        this.mLK = keyInfo;
        this.dialog = dialog;
    }

    /**
     * Passes the chosen learn result to the activity through showKeyNameDialog before dismissing the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        activity.showKeyNameDialog(mLK);
        dialog.dismiss();
    }
}
