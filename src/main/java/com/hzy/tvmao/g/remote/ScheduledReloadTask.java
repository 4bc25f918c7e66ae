/*
 * Wraps a favourites fragment so that running it later calls resetAndLoad on that fragment.
 */
package com.hzy.tvmao.g.remote;

/**
 * Deferred reload of the favourites page.
 */
class ScheduledReloadTask implements Runnable {
    final TvWallFavFragment fragment;

    ScheduledReloadTask(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetAndLoad();
    }
}
