/*
 * Handles re-shoot by only dismissing the dialog; neither the confirm nor the cancel listener is
 * called.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class MatchFailedReShotListener implements View.OnClickListener {
    final MatchFailedDialog owner;

    MatchFailedReShotListener(MatchFailedDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
