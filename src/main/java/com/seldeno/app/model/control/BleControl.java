/*
 * Stores paired Bluetooth devices in the app database and reads them back. save writes a BleDevice
 * row with the device's name and address, then a UserDevice that points to it through the new
 * bleid; getBleDevice and getBleDeviceSync look a row up by that id.
 */
package com.seldeno.app.model.control;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LifecycleOwner;

import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.BleDevice;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

public class BleControl extends KKBaseControl{


    public BleControl(LifecycleOwner owner) {
        super(owner);
    }
    
    /**
     * Blocking database lookup; getBleDevice wraps it in a background task.
     */
    public static BleDevice getBleDeviceSync(int bleid){
        return KKDataBase.getInstance().getBleDeviceDao().getBleDevice(bleid);
    }

    @SuppressLint("MissingPermission")
    public static void save(final BluetoothDevice device, UICallback<UserDevice> uiCallback){
        // The method is static, so there is no owner and the task is created with null in its
        // place.
        new KKTask<UserDevice>(null)
                .setBackgroudTask(new BackgroudTask<UserDevice>() {
                    @Override
                    public UserDevice doInBackgroud() {
                        UserDevice userDevice = new UserDevice();
                        userDevice.setName(device.getName());
                        userDevice.setDtype(2);

                        BleDevice bleDevice = new BleDevice();
                        bleDevice.setBleName(device.getName());
                        bleDevice.setMac(device.getAddress());

                        // The BLE row is saved first because its generated id, narrowed to int, is
                        // what links the user device to it.
                        int bleid = (int) KKDataBase.getInstance().getBleDeviceDao().save(bleDevice);
                        bleDevice.setBleId(bleid);

                        userDevice.setBleid(bleid);
                        KKDataBase.getInstance().getDeviceDao().saveDevice(userDevice);
                        // The callback gets the new UserDevice with its name, type and bleid set.
                        return userDevice;
                    }
                })
                .setUICallback(uiCallback)
                .exec();
    }

    public void getBleDevice(final int bleid, UICallback<BleDevice> uiCallback){
        new KKTask<BleDevice>(getOwner())
                .setBackgroudTask(new BackgroudTask<BleDevice>() {
                    @Override
                    public BleDevice doInBackgroud() {
                        return getBleDeviceSync(bleid);
                    }
                })
                .setUICallback(uiCallback)
                .exec();
    }

}
