/*
 * Runnable that makes the DramaDetailFragment attach its header view when run.
 */
package com.hzy.tvmao.view.fragment;

class RefreshRunnable2 implements Runnable {
    final DramaDetailFragment fragment;

    RefreshRunnable2(final DramaDetailFragment dramaDetailFragment) {
        fragment = dramaDetailFragment;
    }

    @Override
    public void run() {
        fragment.attachHeaderView();
    }
}
