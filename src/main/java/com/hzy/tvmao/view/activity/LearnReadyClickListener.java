/*
 * Opens LearnDeviceActivity with the hint activity's device type code, or with -1 when that type
 * is DeviceType.UNSUPPORT.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.ir.control.objects.DeviceType;

class LearnReadyClickListener implements View.OnClickListener{
    final LearnReadyHintActivity activity;
    LearnReadyClickListener(LearnReadyHintActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v){
        // UNSUPPORT is compared by identity and sent as -1 in place of its own code.
        if (activity.deviceInfo == DeviceType.UNSUPPORT){
            LearnDeviceActivity.startWithType(v.getContext(), -1);
        }else{
            LearnDeviceActivity.startWithType(v.getContext(),
                    activity.deviceInfo.code);
        }
    }
}
