package com.hzy.tvmao.view.activity;

import android.view.View;

/**
 * The leave-test dialog's "no" button: the test screen closes without saving.
 */
class FinishClickListener implements View.OnClickListener {
    final TestACIRActivity activity;

    FinishClickListener(TestACIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
