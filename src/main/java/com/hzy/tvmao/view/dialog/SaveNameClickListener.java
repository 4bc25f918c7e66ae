/*
 * Save handler for AlterNameDialog: an empty name shows a toast and stops, otherwise the text goes
 * to the confirm listener. The dialog is left open, so closing it is up to that listener.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class SaveNameClickListener implements View.OnClickListener {
    final AlterNameDialog owner;

    SaveNameClickListener(AlterNameDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        // Only a zero-length name is rejected; a name made of spaces passes.
        if (owner.nameEdit.getText().toString().isEmpty()) {
            DialogUtils.showToast("遥控器名称不能为空");
            return;
        }

        owner.notifyConfirm(owner.nameEdit.getText().toString());
    }
}
