/*
 * Converts the spinner's selected position into a device type code and opens LearnIRActivity with
 * that code as the "deviceType" extra.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class DeviceTypeClickListener implements View.OnClickListener{
    final LearnIRChooseDeviceActivity activity;
    DeviceTypeClickListener(LearnIRChooseDeviceActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v){
        // Stays 0 when the selected position is outside 0 to 5, for example -1 when nothing is
        // selected.
        int type = 0;
        // 下拉选项位置转换为设备类型
        switch (activity.deviceTypeSpinner.getSelectedItemPosition()){
            case 0: { type = 1; } break;
            case 1: { type = 2; } break;
            case 2: { type = 3; } break;
            case 3: { type = 4; } break;
            // The mapping is not sequential here: position 4 gives 7 and position 5 gives 6.
            case 4: { type = 7; } break;
            case 5: { type = 6; } break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("deviceType", type);
        ActivityStack.getInstance().startActivityWithExtras(activity, LearnIRActivity.class, bundle);
    }
}
