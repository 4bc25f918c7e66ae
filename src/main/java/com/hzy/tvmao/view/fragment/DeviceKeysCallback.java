/*
 * Fills the device fragment's key grid when the reset task for a panel finishes. When no keys end
 * up in the adapter, it shows the empty view in place of the grid.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

class DeviceKeysCallback implements BaseTask.ResultCallback {

    DeviceKeysCallback(DeviceKeysFragment fragment, IRPannel irpannel) {
        this.owner = fragment;
        this.pannel = irpannel;
    }

    @Override
    public void onResult(ModelBean modelbean) {
        IrData irData = pannel.getIrData();
        if (irData != null) {
            owner.keyAdapter.addAll(irData.keys);
        }
        // The count is checked after the add, so both a null IrData and an empty key list lead to
        // the empty view.
        if (owner.keyAdapter.getCount() == 0) {
            owner.findView(R.id.empty_view).setVisibility(View.VISIBLE);
            owner.gvRemoteKeys.setVisibility(View.GONE);
        }
    }

    final IRPannel pannel;
    final DeviceKeysFragment owner;

}
