package com.hzy.tvmao.g.remote;

/**
 * Runs the page's init (adapter and first load) once the views of onBindViews are in place.
 */
class InitRunnable implements Runnable {
    final TvWallFavFragment fragment;

    InitRunnable(TvWallFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.init();
    }
}
