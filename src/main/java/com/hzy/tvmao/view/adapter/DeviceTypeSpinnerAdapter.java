/*
 * Spinner adapter that shows each DeviceType by its name in the device-type spinner layout.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.ir.control.objects.DeviceType;
import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;

public class DeviceTypeSpinnerAdapter extends LayoutListAdapter<DeviceType> {

    @Override
    public void bindItem(ViewGroup container, View layout, DeviceType item,
                         SparseViewHolder holder, int position) {
        // Only the tv_text label is filled. The row has no click handling of its own, so selection
        // is left to the spinner.
        holder.setText(R.id.tv_text, item.name);
    }

    @Override
    public int getLayoutId() {
        // Supplies the row layout that holds the tv_text view written in bindItem.
        return R.layout.adapter_choose_device_type_spinner;
    }

}
