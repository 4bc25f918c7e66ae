/*
 * Signals the cancel listener with a null result for manual adding; it does not dismiss the
 * dialog.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class MatchFailedManualListener implements View.OnClickListener {
    final MatchFailedDialog owner;

    MatchFailedManualListener(MatchFailedDialog _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyCancel(null);
    }
}
