/*
 * Closes the dialog it was given when the view is clicked; the fragment reference is stored, but
 * only the dialog is touched.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AcTestFragment fragment;
    final Dialog dialog;

    DismissDialogClickListener(AcTestFragment actestfragment, Dialog dialog) {
        fragment = actestfragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
