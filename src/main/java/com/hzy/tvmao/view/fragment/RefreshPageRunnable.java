/*
 * When run, refreshes only the panel on the STB fragment's current ViewPager page.
 */
package com.hzy.tvmao.view.fragment;

class RefreshPageRunnable implements Runnable {

	final STBRemoteFragment fragment;

	RefreshPageRunnable(STBRemoteFragment stbremotefragment) {
		fragment = stbremotefragment;
	}

	@Override
	public void run() {
		fragment.pannels.get(fragment.viewPager.getCurrentItem()).refresh();
	}
}
