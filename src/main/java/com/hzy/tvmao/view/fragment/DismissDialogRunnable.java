/*
 * Timer callback for the confirm dialog: it closes the dialog only while the owner's timingChanged
 * flag is true.
 */
package com.hzy.tvmao.view.fragment;

/**
 * 自动消失定时器的
 */
class DismissDialogRunnable implements Runnable {

    final TimerConfirmListener holder;


    DismissDialogRunnable(TimerConfirmListener listener){
        this.holder = listener;
    }
    @Override
    public void run() {
        if (holder.owner.timingChanged)
            holder.confirmDialog.dismiss();
    }
}
