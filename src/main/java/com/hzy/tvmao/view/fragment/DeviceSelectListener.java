/*
 * Confirm-button handler for a device picker dialog: it reads the chosen row from the list view's
 * tag and links the fragment's irPannel to that device's panel through DeviceManager. It then
 * reloads the fragment's data, closes the dialog and logs the selection.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

import java.util.List;

class DeviceSelectListener implements View.OnClickListener {

    final BoxIrFragment fragment;
    final ListView listView;
    final List devices ;
    final Dialog dialog;

    DeviceSelectListener(BoxIrFragment boxFragment, ListView deviceList, List deviceItems, Dialog selectDialog){
        fragment = boxFragment;
        listView = deviceList;
        devices = deviceItems;
        dialog = selectDialog;
    }

    @Override
    public void onClick(View v) {
        // the list view's tag holds the selected position, -1 if none
        int index = (Integer) listView.getTag();
        // With no selection nothing happens and the dialog stays open; the tag must already hold
        // an Integer, because a null tag cannot be unboxed by the cast above.
        if (index != -1){
            Device d = (Device) devices.get(index);
            DeviceManager.getInstance().linkPannel(fragment.irPannel, d.findIrPannel());
            fragment.onLoadData();
            dialog.dismiss();
            AnalyticsUtils.logEventWithContext(fragment.getActivity(), EventKeys.deviceSelect);
        }
    }
}
