/*
 * Runnable that calls showHeader on its SportDetailFragment each time it runs.
 */
package com.hzy.tvmao.view.fragment;

class PannelRefreshTask implements Runnable {
    final SportDetailFragment owner;

    PannelRefreshTask(SportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showHeader();
    }
}
