/*
 * Shows a RecyclerView from the fragment_ble layout, backed by a ChooseDeviceAdapter that initView
 * creates and attaches.
 */
package com.seldeno.app.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.match.ChooseDeviceAdapter;

public class BleDevFragment extends BaseFragment  {

    private androidx.recyclerview.widget.RecyclerView gv;
    private ChooseDeviceAdapter adapter;
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The view is looked up in the layout passed to initView, so it must contain a
        // RecyclerView with id gv.
        gv = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.gv);
        adapter = new ChooseDeviceAdapter(view.getContext(), 123, 1);
        gv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ble;
    }


}
