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
        // The learned key with the same raw code leaves the remote being built.
        for (int i = owner.activity.irData.keys.size() - 1; i >= 0; i--) {
            if (android.text.TextUtils.equals(owner.activity.irData.keys.get(i).fkey, channel.rawCode)) {
                owner.activity.irData.keys.remove(i);
            }
        }
        owner.activity.keyAdapter.notifyDataSetChanged();
    }
}
