/*
 * Pages through the remotes held by an IrCodeNavigator and builds one fragment per entry. Device
 * id 1 gives an IrRemoteFragment and id 2 an ACRemoteFragment. Their arguments carry the IR data,
 * the AC state for id 2, and the page position. FragmentStatePagerAdapter saves and restores
 * fragment state, and the two overrides at the end only pass through to it.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.hzy.tvmao.control.bean.RemoteHolder;
import com.hzy.tvmao.utils.ui.IrCodeNavigator;
import com.hzy.tvmao.view.fragment.ACRemoteFragment;
import com.hzy.tvmao.view.fragment.BaseFragment;
import com.hzy.tvmao.view.fragment.IrRemoteFragment;

public class RemoteFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private Context context;
    private IrCodeNavigator dataSource;

    public RemoteFragmentPagerAdapter(FragmentManager fm, Context context, IrCodeNavigator navigator) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.dataSource = navigator;
    }

    @Override
    public int getCount() {
        // With no navigator there are no pages. Otherwise the count follows the navigator's
        // current list size.
        return dataSource == null ? 0 : dataSource.getItems().size();
    }

    @Override
    public Fragment getItem(int position) {
        RemoteHolder item = dataSource.getItems().get(position);
        // The device id picks the fragment type and its argument keys. The fragments read these
        // same key strings.
        if (item.getDeviceId() == 1) {
            Bundle args = new Bundle();
            args.putSerializable("irData", item.getIrData());
            args.putInt("position", position);
            return (BaseFragment) Fragment
                    .instantiate(context, IrRemoteFragment.class.getName(), args);
        } else if(item.getDeviceId() == 2) {
            Bundle args = new Bundle();
            args.putSerializable("ACState", item.getAcState());
            args.putSerializable("irData", item.getIrData());
            args.putInt("position", position);
            return (BaseFragment) Fragment
                    .instantiate(context, ACRemoteFragment.class.getName(), args);
        }
        // Any device id other than 1 or 2 gets no fragment.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
