/*
 * Runnable that makes the DramaDetailFragment attach its header view when run.
 */
package com.hzy.tvmao.view.fragment;

class UpdateRunnable implements Runnable {
    final DramaDetailFragment fragment;

    UpdateRunnable(final DramaDetailFragment dramaDetailFragment) {
        fragment = dramaDetailFragment;
    }

    @Override
    public void run() {
        fragment.attachHeaderView();
    }
}
