/*
 * Links TestDeviceIRActivityV2's save steps to the screen. Progress is shown once saving is
 * prepared, and the test is ended with the saved ids once the device is stored.
 */
package com.hzy.tvmao.view.activity;

import com.seldeno.app.data.IrData;

class TestDeviceCallback implements TestDeviceIRActivityV2.SaveCallback{
    final TestDeviceIRActivityV2 activity;
    TestDeviceCallback(TestDeviceIRActivityV2 activity){
        this.activity = activity;
    };
    
    @Override
    public void onPrepared(){
        activity.showProgress();
    }
    
    @Override
    public void onDeviceSaved(int remoteId, IrData irByRc, int tvId, int stbId,
                              int iptvId, int devId){
        // Every id and the final true are passed unchanged to finishTest.
        TestDeviceIRActivityV2.finishTest(activity, remoteId, irByRc, tvId, stbId, iptvId, devId, true);
    }
}
