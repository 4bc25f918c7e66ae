/*
 * Deferred task that adds the header view to the movie detail fragment.
 */
package com.hzy.tvmao.view.fragment;

class OwnerRefreshRunnable implements Runnable {

    final MovieDetailFragment owner;

    OwnerRefreshRunnable(MovieDetailFragment movieDetailFragment) {
        owner = movieDetailFragment;
    }

    @Override
    public void run() {
        owner.addHeaderView();
    }
}
