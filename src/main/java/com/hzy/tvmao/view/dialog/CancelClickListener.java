/*
 * Sends the checkbox state to the dialog's confirm listener first and dismisses afterwards;
 * ConfirmDialog attaches it to the tv_confirm view.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog owner;

    CancelClickListener(ConfirmDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyConfirm(new ConfirmDialog.ConfirmResult(owner.extraCheckBox.isChecked()));
        owner.dismiss();
    }
}
