/*
 * Runnable that asks the owning TvShowDetailFragment to show its header view when run.
 */
package com.hzy.tvmao.view.fragment;

class RefreshTask implements Runnable {
    final TvShowDetailFragment owner;

    RefreshTask(TvShowDetailFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showHeaderView();
    }
}
