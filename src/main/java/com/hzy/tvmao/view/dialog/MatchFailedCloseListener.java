/*
 * Handles the match-failed dialog's close icon by dismissing it; no listener is called.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class MatchFailedCloseListener implements View.OnClickListener {
    final MatchFailedDialog owner;

    MatchFailedCloseListener(MatchFailedDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
