/*
 * Builds a two-page recycler for the air-conditioner remote, with a main key panel and an
 * extension grid both registered up front and one page item added. preAcManagerInit adds the
 * second item only when the fragment asks for the mode dot, then primes both views with the
 * manager. preViewInit must run first so the main view has its holder before pages are created or
 * panels updated.
 */
package com.seldeno.app.adapter.viewpager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.utils.ACManagerWrapper;

public class AcModePageAdapter extends MyMixRecyclerAdapter {

    private AcModePageMainView acModePageMainView = new AcModePageMainView();
    private AcModePageExtView acModePageExtView;

    {
        put(acModePageMainView);
        acModePageExtView = new AcModePageExtView();
        put(acModePageExtView);

        // The item value 0 is never read, since both views leave setViewData empty; only the item
        // count matters.
        add(0);
    }


    public AcModePageMainView.AcModeViewHolder getHolder() {
        return acModePageMainView.getHolder();
    }

    public void preAcManagerInit(AcFragment acFragment, BaseACManager kkacManagerV2) {
        // The count check keeps a repeated call from adding a third item.
        if (getItemCount() == 1 && acFragment.showAcModeDot()) {
            add(0);
        }

        acModePageMainView.preAcManagerInit(acFragment, kkacManagerV2);
        acModePageExtView.preAcManagerInit(acFragment, kkacManagerV2);
    }

    public void preViewInit(LayoutInflater inflater, ViewGroup viewGroup, AcFragment acFragment) {
        acModePageMainView.preViewInit(inflater, viewGroup, acFragment);
        acModePageExtView.preViewInit(inflater, viewGroup, acFragment);
    }

    public void updatePanels(ACManagerWrapper manager, AcFragment acFragment) {
        if(acModePageMainView!=null){
            acModePageMainView.updatePanels(manager, acFragment);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so position 0 gets type 0 and position 1 gets type 1.
        return position;
    }
}
