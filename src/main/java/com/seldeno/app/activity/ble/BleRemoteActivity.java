/*
 * Hosts one BleRemoteFragment for one UserDevice. Callers use start, which passes the device as
 * the "device" extra, or startWitchCheck, which goes through the Bluetooth permission screen
 * first. initView reads that extra, builds the fragment from it and puts it in R.id.container.
 * getCurrentFragment then gives that same fragment to RemoteFragmentHelper for every mode.
 */
package com.seldeno.app.activity.ble;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.fragment.ble.BleRemoteFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;

public class BleRemoteActivity extends BaseActivity implements RemoteFragmentHelper.RemoteFtGetter {

    BleRemoteFragment remoteFragment;

    /**
     * Builds a UserDevice from only a name, with dtype 2 and bleid -1, and opens it through the
     * device overload of start.
     */
    public static void start(Activity act, String name, int requestCode, int remoteType) {
        UserDevice device = new UserDevice();
        device.setName(name);
        device.setDtype(2);
        device.setBleid(-1);
        start(act, device, requestCode);

    }

    private UserDevice device;

    /**
     * The remote opens straight away only if PermisstionCheckActivity finds Bluetooth and location
     * ready; otherwise its checklist screen opens first and comes here once everything passes.
     */
    public static void startWitchCheck(Activity act, UserDevice device, int code) {
        PermisstionCheckActivity.checkBlePermisstion(act, code, PermisstionCheckActivity.TO_BLE_DEVICE, device);
    }


    private ViewGroup fragmentContainer;

    @Override
    public Fragment getCurrentFragment(RemoteActivity.Mode mode) {
        return remoteFragment;
    }

    @Override
    public void initView() {
        super.initView();


        fragmentContainer = findViewById(R.id.container);
        device = getIntent().getParcelableExtra("device");

        remoteFragment = BleRemoteFragment.newInstance(device);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.container, remoteFragment, "ble_remote");
        ft.commit();
    }



    /**
     * A requestCode of zero or less starts the screen without expecting a result, as
     * PermisstionCheckActivity does when it passes -1.
     */
    public static void start(Activity act, UserDevice device, int requestCode) {
        Intent intent = new Intent(act, BleRemoteActivity.class);
        intent.putExtra("device", device);
        if (requestCode > 0) {
            act.startActivityForResult(intent, requestCode);
        } else {
            act.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_remote;
    }


}
