/*
 * Shows a toast and stores it in DialogUtils.lastToast, first cancelling the previous one so
 * toasts replace each other instead of queueing.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;

final class ToastRunnable implements Runnable {
    ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (DialogUtils.lastToast!=null) {
            DialogUtils.lastToast.cancel();
        }
        // The shared static field is overwritten on every run, so it always points at the newest
        // toast.
        DialogUtils.lastToast = DialogUtils.createToast(context, message, duration);
        DialogUtils.lastToast.show();
    }
    //region Members
    final Context context;
    final String message;
    final int duration;
    //endregion
}
