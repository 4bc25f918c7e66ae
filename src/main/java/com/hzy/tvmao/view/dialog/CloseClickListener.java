/*
 * Handles the name dialog's close icon by dismissing it, with no listener notified.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AlterNameDialog owner;

    CloseClickListener(AlterNameDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
