/*
 * Reacts to the outcome of one IR learning attempt. Both paths dismiss the waiting dialog first
 * and then show a result dialog. On success, the captured result goes to the two button listeners
 * built here, one of which sends it as a test code. On failure, the learner's message is appended
 * to the failure text and a retry is offered.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir2.IrLearner;
import com.seldeno.app.R;

class LearnIRResultCallback implements IrLearner.LearnCallback {

    final LearnIRActivity activity;
    final Dialog dialog;

    LearnIRResultCallback(LearnIRActivity learnIRActivity, Dialog dialog) {
        this.activity = learnIRActivity;
        this.dialog = dialog;
    }

    @Override
    public void onLearned(IrLearner.LearnResult learnResult) {
        dialog.dismiss();
        // learnResult is captured in both listeners, so the buttons act on the code from this
        // attempt only.
        com.hzy.tvmao.utils.ui.DialogUtils.createDialog(activity,
                TmApp.getInstance().getResources().getString(R.string.text_learnir_suc), null,
                TmApp.getInstance().getResources().getString(R.string.text_learnir_peizhi),
                "\u53d1\u7801\u6d4b\u8bd5",
                TmApp.getInstance().getResources().getString(R.string.is_negative),
                new LearnIRRemoveClickListener(this, learnResult),
                new SendTestCodeClickListener(this, learnResult),
                null);
    }

    @Override
    public void onFailed(String message) {
        dialog.dismiss();
        // Only LearnIRRetryClickListener is passed here; the remaining listener arguments are
        // null.
        com.hzy.tvmao.utils.ui.DialogUtils.createDialog(activity,
                TmApp.getInstance().getResources().getString(R.string.text_learnir_fail) + message, null,
                TmApp.getInstance().getResources().getString(R.string.text_learnir_rejs),
                null,
                TmApp.getInstance().getResources().getString(R.string.is_negative),
                new LearnIRRetryClickListener(this), null, null);
    }
}
