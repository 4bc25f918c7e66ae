/*
 * Builds ViewPager2 pages lazily from registered creators and caches each fragment in a parallel
 * list. addCreator appends a null slot for every creator, so both lists stay the same length.
 * createFragment fills a slot on first use and returns the cached instance after that. Item ids
 * equal positions, and containsItem accepts exactly the ids from 0 to size minus 1.
 */
package com.seldeno.app.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.seldeno.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class KKFragmentPagerAdapter2 extends FragmentStateAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<FragmentCreator> creatorList = new ArrayList<>();

    public interface FragmentCreator {
        Fragment createFragment();
    }

    /**
     * Uses the fragment's child manager and lifecycle, so the pages belong to that fragment.
     */
    public KKFragmentPagerAdapter2(Fragment fragment) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    public KKFragmentPagerAdapter2(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public KKFragmentPagerAdapter2 addCreator(FragmentCreator... creatorList) {
        for(int i=0; i<creatorList.length; i++) {
            fragmentList.add(null);
            this.creatorList.add(creatorList[i]);
        }
        return this;
    }

    public KKFragmentPagerAdapter2(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < fragmentList.size();
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment f = fragmentList.get(position);
        if (f == null) {
            f = creatorList.get(position).createFragment();
            fragmentList.set(position, f);
        }
        LogUtil.d(new StringBuilder("create:").append(position).append(",").append(fragmentList.size()).toString());
        return f;
    }

    /**
     * Returns null for an out-of-range position or for a page whose creator has not run yet.
     */
    public Fragment getFragment(int position) {
        if (position >= 0 && position < fragmentList.size()) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return creatorList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
