/*
 * Click handler for one key in a BoxIrFragment key list: it sends that key's fkey through the
 * adapter's fragment, then logs an analytics event with device-type code 3.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.data.IrData;

class DeviceKeyClickListener implements View.OnClickListener {

    final BoxIrFragment.KeyAdapter owner;
    final IrData.IrKey key;

    DeviceKeyClickListener( BoxIrFragment.KeyAdapter adapter,IrData.IrKey key){
        this.owner = adapter;
        this.key = key;
    }


    @Override
    public void onClick(View v) {
        owner.fragment.sendKey(key.fkey);
        AnalyticsUtils.logDeviceTypeEventBa(3, AnalyticsUtils.expandKey);
    }
}
