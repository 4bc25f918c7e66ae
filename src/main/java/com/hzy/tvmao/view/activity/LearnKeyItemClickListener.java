/*
 * Handles a click in LearnIRActivity's key-picking dialog. The key at the position stored in the
 * list view's tag has its label and raw code copied into selectedKey and is marked repeatFlag.
 * selectedKey then goes to registerResultListener, the key list is refreshed and the dialog
 * closes.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class LearnKeyItemClickListener implements View.OnClickListener {
    final IrLearner.LearnResult[] keys;
    final LearnIRActivity activity;
    final IrLearner.LearnResult selectedKey;
    final ListView listView;
    final Dialog dialog;

    LearnKeyItemClickListener(LearnIRActivity irLearnActivity, ListView listview,
                               IrLearner.LearnResult[] keys, IrLearner.LearnResult selectedKey, Dialog dialog) {
        activity = irLearnActivity;
        listView = listview;
        this.keys = keys;
        this.selectedKey = selectedKey;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer; -1 means no row was picked, which shows a hint toast and
        // keeps the dialog open.
        int pos = ((Integer) listView.getTag()).intValue();
        if (pos != -1) {
            IrLearner.LearnResult clk = keys[pos];
            selectedKey.label = clk.label;
            selectedKey.rawCode = clk.rawCode;
            clk.repeatFlag = true;
            activity.registerResultListener(selectedKey);
            activity.keyAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_conrtrolkey));
        }
    }
}
