/*
 * Starts another learning attempt after a failure by reaching the activity through the result
 * callback and calling showLearningDialog.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class LearnIRRetryClickListener implements View.OnClickListener {

    /**
     * 外部类对象
     */
    final LearnIRResultCallback parent;

    LearnIRRetryClickListener(LearnIRResultCallback learnIRResultCallback) {
        this.parent = learnIRResultCallback;
    }

    @Override
    public void onClick(View view) {
        parent.activity.showLearningDialog();
    }
}
