/*
 * Supplies a ViewPager2 with one remote-control page for each IrData in the current IrDataList;
 * the pager stays empty until setIrDataList is called. Each page's fragment is chosen by device
 * type and by whether its data has a UI url. The fragment receives the data and the converted key
 * groups as arguments. Pages use the rid as their stable id, and created fragments are kept by
 * position through weak references for later lookup.
 */
package com.seldeno.app.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.ui.KKNavigator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RemoteFragmentAdapter extends FragmentStateAdapter {

    /**
     * Device type passed to KKNavigator and written into every fragment's arguments.
     */
    int dtype;

    public RemoteFragmentAdapter(@NonNull FragmentActivity fragmentActivity, int dtype) {
        super(fragmentActivity);
        this.dtype = dtype;
    }


    private IrDataList irDataList;
    /**
     * Weak references, so the map does not keep destroyed fragments alive.
     */
    private Map<Integer, WeakReference<BaseRemoteFragment>> fts = new HashMap<>();


    @Override
    public boolean containsItem(long itemId) {
        // Tells FragmentStateAdapter whether a saved fragment's id still exists: true only when
        // some IrData has that rid, and false when no list is set.
        return irDataList != null && ListUtil.contains(irDataList.getIrDataList(), new ListUtil.OnFilterListener<IrData>() {
            @Override
            public boolean onFilter(int i, IrData irData) {
                return irData.rid == itemId;
            }
        });
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        Bundle bundle = new Bundle();
        // uiType stays -1 when no list is set; otherwise it is 1 when the entry has a UI url and 0
        // when it does not.
        int uiType = -1;
        if (irDataList != null) {
            IrData data = irDataList.getIrDataList().get(position);
            uiType = TextUtils.isEmpty(data.uiUrl) ? 0 : 1;
            bundle.putSerializable("irdata", data);
            bundle.putParcelableArrayList("keygroups", DataConvUtil.irKeyGroupToMy(irDataList.keyGroupsJSON));
        }
        Fragment fg = KKNavigator.getRemoteFg(dtype, uiType);
        // The cast needs KKNavigator to return a BaseRemoteFragment for this dtype and uiType; the
        // new entry replaces any earlier one at the same position.
        fts.put(position, new WeakReference<>((BaseRemoteFragment) fg));
        bundle.putInt("dtype", dtype);
        fg.setArguments(bundle);
        return fg;
    }

    public BaseRemoteFragment getFtByPosition(int position) {
        WeakReference<BaseRemoteFragment> weakReference = fts.get(position);
        // Returns null for positions never created and for fragments already collected.
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return weakReference.get();
    }

    @Override
    public int getItemCount() {
        return irDataList != null ? irDataList.getIrDataList().size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Rids serve as the stable ids, so each rid must be unique within the list.
        return irDataList.getIrDataList().get(position).rid;
    }

    public void setIrDataList(IrDataList irDataList) {
        // Replaces the data and rebinds all pages; getItemId and containsItem then decide which
        // existing fragments are kept.
        this.irDataList = irDataList;
        notifyDataSetChanged();
    }

}
