/*
 * Dismisses a dialog when the back key goes down and ignores the key-up that follows.
 */
package com.hzy.tvmao.utils.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyDismisser implements DialogInterface.OnKeyListener {
    DialogBackKeyDismisser() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
        }
        // False leaves the event unconsumed, so default key handling still runs.
        return false;
    }
}
