/*
 * Takes fetched IR data for the test screen and hides its progress indicator. It then saves the
 * first IrData either as IR data or as a device, depending on the activity's updateOrAdd flag.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;

class TestIrCallback implements BaseTask.ResultCallback{
    final TestDeviceIRActivityV2 activity;
    TestIrCallback(TestDeviceIRActivityV2 v2){
        activity = v2;
    };
    @Override
    public void onResult(ModelBean model){
        activity.hideProgress();
        IrDataList irDatas = (IrDataList)model.getData();
        // Only the first entry is used; an empty list saves nothing.
        if(irDatas.getIrDataList().isEmpty()){
            return;
        }
        IrData irData = irDatas.getIrDataList().get(0);
        // updateOrAdd equal to 0 selects saveIrData; any other value selects saveDevice.
        if(activity.updateOrAdd == 0){
            activity.saveIrData(irData);
        }else{
            activity.saveDevice(irData);
        }
    }
}
