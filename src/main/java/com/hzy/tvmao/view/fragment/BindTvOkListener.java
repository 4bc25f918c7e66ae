package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;

import java.util.List;

/**
 * Binds the chosen TV to the set-top box: the TV's panel is linked to the box's panel, so volume
 * and power keys go to the TV; the screen then loads its panels again. Without a choice only the
 * dialog closes.
 */
class BindTvOkListener implements View.OnClickListener {
    final StbRemoterFragment fragment;
    final ListView listView;
    final List devices;
    final Dialog dialog;

    BindTvOkListener(StbRemoterFragment fragment, ListView listView, List devices, Dialog dialog) {
        this.fragment = fragment;
        this.listView = listView;
        this.devices = devices;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) listView.getTag();
        if (position >= 0 && position < devices.size()) {
            Device tv = (Device) devices.get(position);
            DeviceManager.getInstance().linkPannel(DeviceManager.getInstance().getPannel(), tv.findIrPannel());
            fragment.loadDevice();
        }
        dialog.dismiss();
    }
}
