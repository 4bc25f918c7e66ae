/*
 * Runnable that calls showHeader on its SportDetailFragment each time it runs.
 */
package com.hzy.tvmao.view.fragment;

class PannelReloadTask implements Runnable {
    final SportDetailFragment owner;

    PannelReloadTask(SportDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showHeader();
    }
}
