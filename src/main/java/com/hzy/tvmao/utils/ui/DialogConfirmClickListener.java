/*
 * Handles a dialog's confirm button by dismissing the dialog before forwarding the click to the
 * builder's positive listener, if one is set.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
    DialogConfirmClickListener(DialogUtils.DialogBuilder builder, Dialog dialog) {
        options = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Read at click time, so a listener set on the builder after construction is still used.
        if (options.positiveListener != null) {
            options.positiveListener.onClick(v);
        }
    }
    //region Members
    final DialogUtils.DialogBuilder options;
    final Dialog dialog;
    //endregion
}
