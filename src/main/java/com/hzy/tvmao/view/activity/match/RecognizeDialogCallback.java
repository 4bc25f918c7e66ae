/*
 * Cancel action of the match-failed dialog: it dismisses the dialog, finishes PreviewActivity and
 * opens ChooseDeviceActivity for manual device choice. Dismissing the dialog also fires its
 * dismiss listener, RecognizeDismissListener.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;
import android.content.Intent;

import com.seldeno.app.activity.ChooseDeviceActivity;
import com.hzy.tvmao.view.dialog.BaseDialog;

class RecognizeDialogCallback implements BaseDialog.CancelListener {
    final MatchResultCallback matchResultCallback;

    RecognizeDialogCallback(MatchResultCallback matchResultCallback) {
        this.matchResultCallback = matchResultCallback;
    }

    @Override
    public void onCancel(Dialog dialog, Object params) {
        dialog.dismiss();
        matchResultCallback.activity.finish();
        Intent intent = new Intent(dialog.getContext(), ChooseDeviceActivity.class);
        matchResultCallback.activity.startActivity(intent);
    }
}
