/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BoxIrFragment owner;

    final Dialog dialog;

    DismissClickListener(final BoxIrFragment owner, final Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
