/*
 * Runnable that calls showHeaderView on the given TvShowDetailFragment when it runs.
 */
package com.hzy.tvmao.view.fragment;

class RefreshTask2 implements Runnable {
	final TvShowDetailFragment tvShowDetailFragment;

	RefreshTask2(TvShowDetailFragment tvShowDetailFragment) {
		this.tvShowDetailFragment = tvShowDetailFragment;
	}

	@Override
	public void run() {
		tvShowDetailFragment.showHeaderView();
	}
}
