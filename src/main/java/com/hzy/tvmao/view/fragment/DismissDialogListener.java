/*
 * Click listener that dismisses the Dialog passed to its constructor, whichever view was clicked.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(StbRemoterFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    final StbRemoterFragment owner;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
