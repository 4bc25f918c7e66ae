/*
 * Runs the builder's cancel listener when a common dialog is cancelled, passing the cancel button
 * as the view so the callback gets the same argument as a cancel-button click.
 */
package com.hzy.tvmao.utils.ui;

import android.content.DialogInterface;
import android.widget.Button;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final Button button;
    final DialogUtils.DialogBuilder builder;

    CancelDialogListener(DialogUtils.DialogBuilder builder, Button button) {
        this.builder = builder;
        this.button = button;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.cancelListener != null) {
            builder.cancelListener.onClick(button);
        }
    }
}
