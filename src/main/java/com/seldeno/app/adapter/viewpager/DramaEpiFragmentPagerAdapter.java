/*
 * Serves a fixed number of episode pages, each a DramaEpiFragment created with its episode number
 * and the program resource id. The state pager frees and restores page fragments as the user
 * swipes.
 */
package com.seldeno.app.adapter.viewpager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.fragment.tvwall.DramaEpiFragment;

public class DramaEpiFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private final int pagerCount;
	private final String resId;
	/**
	 * Context used only to instantiate the page fragments.
	 */
	private final Context content;
	private final FragmentManager manager;

	public DramaEpiFragmentPagerAdapter(FragmentManager fm, Context context, int length, String resId) {
		super(fm);
		this.manager = fm;
		this.content = context;
		this.pagerCount = length;
		this.resId = resId;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	@Override
	public int getCount() {
		// Fixed at construction, so changing the episode count needs a new adapter.
		return pagerCount;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Episodes are numbered from 1, so position 0 shows episode 1 and position 4 shows episode
		// 5.
		bundle.putInt("BUNDLE_DRAMA_EPI_NUM", position + 1);
		bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
		return (BaseFragment) Fragment.instantiate(content, DramaEpiFragment.class.getName(), bundle);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
