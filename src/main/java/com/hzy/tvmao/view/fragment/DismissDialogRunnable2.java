/*
 * Dismisses the dialog held by an OperateTimeClickListener when run; that listener posts it 300 ms
 * after a timing change.
 */
package com.hzy.tvmao.view.fragment;

class DismissDialogRunnable2 implements Runnable {
    final OperateTimeClickListener listener;

    DismissDialogRunnable2(OperateTimeClickListener operatetimeclicklistener) {
        listener = operatetimeclicklistener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }
}
