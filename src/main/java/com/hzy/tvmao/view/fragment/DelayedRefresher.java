/*
 * Runnable that calls addHeaderView on the MovieDetailFragment given at construction each time it
 * runs.
 */
package com.hzy.tvmao.view.fragment;

class DelayedRefresher implements Runnable {
    final MovieDetailFragment fragment;

    DelayedRefresher(MovieDetailFragment movieDetailFragment) {
        this.fragment = movieDetailFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.addHeaderView();
    }
}
