/*
 * Handles the learn-key finish button. With a non-empty name it adds the key to the adapter,
 * passes the name to the confirm listener and dismisses. An empty field does nothing.
 */
package com.hzy.tvmao.view.dialog;

import android.text.TextUtils;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AddLearnKeyDialog owner;

    FinishClickListener(AddLearnKeyDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.inputEdit.getText())) {
            owner.saveLearnKey(owner.inputEdit.getText().toString());
            owner.notifyConfirm(owner.inputEdit.getText().toString());
            owner.dismiss();
        }
    }
}
