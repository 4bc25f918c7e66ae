/*
 * Serves a list of fragments to a ViewPager by running FragmentManager transactions itself. Pages
 * are added or re-attached when instantiated and detached when destroyed, and remove and clear
 * take them out of the manager. Every transaction uses commitAllowingStateLoss, so it still
 * commits after the host has saved its state. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop and re-create every page.
 */
package com.seldeno.app.adapter.base;


import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KKFragmentPagerAdapter extends PagerAdapter {
    FragmentManager manager;
    /**
     * Public list that sets the page order; changing it directly skips the transactions and notify
     * calls that the methods below perform.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    public KKFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.manager = fragmentManager;
    }

    public void add(Fragment fragment) {
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void addAll(List<Fragment> fragmentList) {
        this.fragmentList.addAll(fragmentList);
        notifyDataSetChanged();
    }

    /**
     * Removes from the manager only the fragments already added, commits, then empties the list
     * and notifies.
     */
    public void clear() {
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : fragmentList) {
            if(f.isAdded()) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        fragmentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After remove or clear, the pager can still destroy pages whose fragments are no longer
        // in the list; those are skipped.
        if(!fragmentList.contains(object)) {
            return ;
        }
        Fragment f = (Fragment) object;
        FragmentTransaction ft = manager.beginTransaction();
        ft.detach(f);
        ft.commitAllowingStateLoss();
    }
    public Fragment get(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Flushes earlier commits, such as a detach from destroyItem, so that isAdded and
        // isDetached below see the current state.
        manager.executePendingTransactions();
        Fragment f = fragmentList.get(position);
        FragmentTransaction ft = manager.beginTransaction();

        if (!f.isAdded() && !f.isDetached()) {
            // Fragments not yet added are placed into the pager container; already-added or
            // detached ones take the other branch, so one fragment is never added twice.
            ft.add(container.getId(), f, null);
        } else {
            ft.attach(f);
        }
        ft.commitAllowingStateLoss();

        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((Fragment) o).getView();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every page as gone on each data change, so pages shifted by remove
        // are instantiated again at their new positions.
        return POSITION_NONE;
    }

    public void remove(int position) {
        Fragment f = fragmentList.get(position);
        if (f.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
        }
        fragmentList.remove(position);
        notifyDataSetChanged();
    }

}
