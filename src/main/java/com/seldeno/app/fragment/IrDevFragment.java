/*
 * Shows ChooseDeviceAdapter's entries in a RecyclerView, building the adapter from the view's
 * context with fixed constructor arguments when the view is set up. The fragment keeps no other
 * state.
 */
package com.seldeno.app.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.match.ChooseDeviceAdapter;

public class IrDevFragment extends BaseFragment {

  private RecyclerView gv;
  private ChooseDeviceAdapter adapter;

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void initView(View ft_view) {
    super.initView(ft_view);

    gv = ft_view.findViewById(R.id.gv);
    adapter = new ChooseDeviceAdapter(ft_view.getContext(), 123, 0);
    gv.setAdapter(adapter);

  }



  @Override
  public int getLayoutId() {
    return R.layout.fragment_ir_dev;
  }
}
