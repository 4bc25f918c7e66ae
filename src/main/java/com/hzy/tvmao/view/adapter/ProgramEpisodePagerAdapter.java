/*
 * Pages through the episodes of a drama, one DramaEpisodeFragment per page. Each fragment gets its
 * episode number and the program's resId through its argument bundle. As a
 * FragmentStatePagerAdapter, it can destroy off-screen page fragments and keep only their saved
 * state.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.hzy.tvmao.view.fragment.BaseFragment;
import com.hzy.tvmao.view.fragment.DramaEpisodeFragment;

public class ProgramEpisodePagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Fixed page count given at construction; changing the episode count needs a new adapter.
     */
    private final int count;
    private final String resId;

    public ProgramEpisodePagerAdapter(FragmentManager fm, Context context,
                                      int count, String resId) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.count = count;
        this.resId = resId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Pages are zero-based but episodes are one-based: position 0 becomes episode 1, and
        // position 4 becomes episode 5.
        bundle.putInt("BUNDLE_DRAMA_EPI_NUM", position + 1);
        bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
        // The fragment is created by class name with the bundle as its arguments, so the same
        // arguments are available if the fragment is recreated from saved state.
        BaseFragment f = (BaseFragment) Fragment.instantiate(context,
                DramaEpisodeFragment.class.getName(), bundle);
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
