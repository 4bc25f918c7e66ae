/*
 * Handles the common dialog's cancel button: it dismisses the dialog first, then forwards the
 * click to the builder's cancel listener if one is set.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtils.DialogBuilder builder;

    DismissClickListener(DialogUtils.DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.cancelListener != null) {
            builder.cancelListener.onClick(v);
        }
    }
}
