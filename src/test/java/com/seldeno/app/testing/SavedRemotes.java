/*
 * Fetches one remote's IR data through the Kookong SDK callback and turns it into a saved
 * UserDevice. fetchIrData starts the request, then polls the main looper until one of the two
 * callbacks fills its holder; save builds the device from the given fields and passes it to
 * RemoteControl.saveDeviceSync.
 */
package com.seldeno.app.testing;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;

import java.util.ArrayList;

/**
 * Saves a remote the way the add flows do: the IR data of one remote id fetched from the stand-in
 * server, then stored in KKDB with the app's RemoteControl.
 */
public final class SavedRemotes {
    private SavedRemotes() {
    }

    public static IrData fetchIrData(int rid, int dtype) {
        // One-element arrays let the anonymous callback store results that the enclosing method
        // reads after the wait.
        final IrData[] result = new IrData[1];
        final String[] error = new String[1];
        KookongSDK.getIRDataById(new IrDataParam(String.valueOf(rid), dtype), new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList data) {
                // Only the first entry of the returned list is kept.
                result[0] = data.getIrDataList().get(0);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                error[0] = errorCode + " " + msg;
            }
        });
        // Up to 500 rounds of idleOnce, each a 20 ms sleep and a main looper idle, so about 10 s;
        // it stops as soon as either callback has run.
        for (int i = 0; i < 500 && result[0] == null && error[0] == null; i++) {
            AppCoreTestSupport.idleOnce();
        }
        // A failure callback and a timeout both end here; after a timeout the message shows null
        // as the error.
        if (result[0] == null) {
            throw new AssertionError("no IR data for " + rid + ": " + error[0]);
        }
        return result[0];
    }

    public static UserDevice save(String name, int dtype, int brandId, int rid) {
        IrData irData = fetchIrData(rid, dtype);
        UserDevice device = new UserDevice();
        device.setName(name);
        device.setDtype(dtype);
        device.setBrandId(brandId);
        // An empty key group list is stored, unlike RemoteScreens.saveWithKeyGroups.
        return RemoteControl.saveDeviceSync(device, irData, new ArrayList<MyKeyGroup>(), null);
    }
}
