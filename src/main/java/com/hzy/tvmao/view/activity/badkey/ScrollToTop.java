/*
 * Runnable that scrolls the SLR screen's scrollView back to its top-left corner (0, 0) when run.
 */
package com.hzy.tvmao.view.activity.badkey;

class ScrollToTop implements Runnable {
    final ChooseSLRBrokenKeyActivity activity;

    ScrollToTop(ChooseSLRBrokenKeyActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
