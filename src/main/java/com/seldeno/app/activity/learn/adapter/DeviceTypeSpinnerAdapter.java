/*
 * Shows integer device-type codes in a spinner, with each code turned into its display name by
 * ConstsDeviceType.getName and drawn in its own row layout.
 */
package com.seldeno.app.activity.learn.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.constants.ConstsDeviceType;

public class DeviceTypeSpinnerAdapter extends MyRecyclerBaseAdapter2<Integer> {



    @Override
    public void setViewData(ViewGroup parent, View item, Integer deviceType, SparseViewHolder holder, int i) {
        // The base binding runs first, so the device name is the last value written to
        // tv_spinner_item.
        super.setViewData(parent, item, deviceType, holder, i);
        holder.setText(R.id.tv_spinner_item, ConstsDeviceType.getName(deviceType));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_device_type_item;
    }
}
