/*
 * Dismisses the dialog first, then hands the checkbox state to the cancel listener; ConfirmDialog
 * attaches it to the tv_cancel view.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

/**
 * 取消点击事件.
 */
class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmClickListener(ConfirmDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
        owner.notifyCancel(new ConfirmDialog.ConfirmResult(owner.extraCheckBox.isChecked()));
    }
}
