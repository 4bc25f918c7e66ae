/*
 * Test-save listener for DeviceSelectCallback. It shows progress when the test prepares. Once the
 * device is saved, it closes the confirm dialog, finishes the test and logs the camera-match save.
 */
package com.hzy.tvmao.view.activity.match;

import android.app.Dialog;

import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.seldeno.app.data.IrData;

class TestDeviceCallback implements TestDeviceIRActivityV2.SaveCallback {
    final DeviceSelectCallback owner;
    final Dialog dialog;

    TestDeviceCallback(DeviceSelectCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onPrepared() {
        owner.activity.showProgress();
    }

    @Override
    public void onDeviceSaved(int deviceId, IrData irData, int deviceType, int brandId, int modeId, int codeId) {
        dialog.dismiss();
        // The last argument is true only when the selected index is -1.
        TestDeviceIRActivityV2.finishTest(owner.activity, deviceId, irData, deviceType, brandId,
                2, 0, owner.selectedIndex == -1);
        AnalyticsUtils.logCameraMatchSaved();
    }
}
