/*
 * Receives IrManager's learning outcome for one key. Success stores the result on the key, marks
 * the adapter modified, and shows a success toast and tip. Failure shows a failure toast and tip.
 * Both paths end the session through resetLearning, and the blink timer then stops on its next
 * tick.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.seldeno.app.R;

class LearnResultCallback implements IrLearner.LearnCallback {
    final KeyAdapter adapter;
    final RemoteKeyItem key;

    LearnResultCallback(KeyAdapter adapter, RemoteKeyItem key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onLearned(IrLearner.LearnResult result) {
        adapter.modified = true;
        key.setLearnedCode(result);
        DialogUtils.showToastResId(R.string.text_learnir_success);
        if (adapter.getContext() instanceof LearnDeviceActivity) {
            ((LearnDeviceActivity) adapter.getContext()).setTipRes(R.string.learn_success);
        }
        // Reset comes after setLearnedCode, so its redraw already shows the key as learned.
        adapter.resetLearning();
    }

    @Override
    public void onFailed(String msg) {
        adapter.resetLearning();
        DialogUtils.showToastResId(R.string.text_learnir_failed);
        if (adapter.getContext() instanceof LearnDeviceActivity) {
            ((LearnDeviceActivity) adapter.getContext()).setTipRes(R.string.text_learnir_failed);
        }
    }
}
