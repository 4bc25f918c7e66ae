/*
 * Restarts PreviewActivity's camera preview when the match-failed dialog is dismissed, so another
 * capture can be tried.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.DialogInterface;

class RecognizeDismissListener implements DialogInterface.OnDismissListener {
    final MatchResultCallback matchResultCallback;

    RecognizeDismissListener(MatchResultCallback matchResultCallback) {
        this.matchResultCallback = matchResultCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        matchResultCallback.activity.startPreview();
    }
}
