/*
 * Drives remote matching from a Context and a single progress dialog. matchByCode either goes
 * straight to the cached match result of a device that already has a key, or asks IrDataCache to
 * load candidate remotes; loadRemoteList fetches a set-top-box list whose callback,
 * RemoteListCallback2, fills matchTask and calls openTestDevice. The dialog is shown at the start
 * of each path and hidden by openMatchResult or by the result callback.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.g.remote.RemoteCodeSet;
import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.hzy.tvmao.view.activity.match.MatchResultActivity;
import com.hzy.tvmao.view.activity.match.RemoteGroupCache;

public class RemoteMatcher {
    private Context context;
    protected IrDataCache dataSource;
    /**
     * Set by RemoteListCallback2 from the loaded remote ids; null until such a list arrives.
     */
    protected RemoteCodeSet matchTask;
    private ProgressDialog progressDialog;

    public RemoteMatcher(Context context) {
        this.context = context;
        this.progressDialog = DialogUtils.createProgressDialog(this.context);
        this.dataSource = new IrDataCache();
    }

    final void openTestDevice() {
        Bundle bundle = new Bundle();
        // The mode extra tells TestDeviceIRActivityV2 which flow to run; modeA is always passed
        // from here.
        bundle.putInt("device_update_or_add", TestDeviceIRActivityV2.modeA);
        ActivityStack.getInstance().startActivityWithExtras(this.context, TestDeviceIRActivityV2.class, bundle);
    }

    protected void loadRemoteList() {
        showProgress();
        new StbControl().loadDvbsStb(new RemoteListCallback2(this));
    }

    protected void showProgress() {
        this.progressDialog.show();
    }

    public void matchByCode(int typeCode, int modelCode, int brandId, int genre) {
        showProgress();
        Device orCreateDevice = DeviceManager.getInstance().getOrCreateDevice();
        // A device with a non-empty key skips the remote load and goes straight to the cached
        // result; a missing device or empty key triggers the load.
        if (orCreateDevice == null || TextUtils.isEmpty(orCreateDevice.getKey())) {
            this.dataSource.loadRemotes(typeCode, modelCode, brandId, genre, new RemoteChangeCallback(this));
        } else {
            openMatchResult(orCreateDevice);
        }
    }

    public void openMatchResult(Device orCreateDevice) {
        hideProgress();
        String key = orCreateDevice.getKey();
        // The cache file is looked up by the device key and its JSON parsed into a
        // MatchResultBean, which is passed to the result screen with the panel's rid, the device
        // name and its type.
        MatchResultBean bean = JsonUtils.fromJson(MatchResultBean.class, new RemoteGroupCache(this.context).readCachedFile(key));
        MatchResultActivity.start(this.context, orCreateDevice.findIrPannel().getIrData().rid, orCreateDevice.getName(), orCreateDevice.getType(), key, null, bean);
    }

    protected void hideProgress() {
        // Checked so that a second call, or a call while the dialog is hidden, does nothing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
