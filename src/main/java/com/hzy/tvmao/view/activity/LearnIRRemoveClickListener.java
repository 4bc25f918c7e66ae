package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.ir2.IrLearner;

class LearnIRRemoveClickListener implements View.OnClickListener {
    final LearnIRResultCallback owner;
    final IrLearner.LearnResult channel;
    LearnIRRemoveClickListener(LearnIRResultCallback learnIRResultCallback, IrLearner.LearnResult learnResult) {
        this.owner = learnIRResultCallback;
        this.channel = learnResult;
    }
    @Override
    public void onClick(View v) {
        // Removal goes through the activity, reached via the result callback.
        owner.activity.removeLearnedKey(channel);
    }
}
