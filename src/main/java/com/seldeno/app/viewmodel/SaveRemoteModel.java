/*
 * Suggests a device name not yet in use and checks a user-chosen name against the saved devices,
 * both on background tasks.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.KKTask;

import java.util.List;

public class SaveRemoteModel extends ViewModel {
    public MutableLiveData distinctNameLD = new MutableLiveData();
    public MutableLiveData isNameValidLD=new MutableLiveData();
    private List<UserDevice> deviceList;

    public void getDistictName(LifecycleOwner activity,final String namePrefix) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                // The device list is cached in the field for later isNameValid checks.
                deviceList = KKDataBase.getInstance().getDeviceDao().getAllDevice();
                distinctNameLD.postValue(RemoteControl.getDistictName(deviceList, namePrefix));
            }
        });
    }

    public void isNameValid(final String name) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                // Reads the list cached by getDistictName, so that task must have finished first.
                // A name counts as valid when RemoteControl returns it unchanged.
                isNameValidLD.postValue(RemoteControl.getDistictName(deviceList, name).equals(name));
            }
        });
    }
}
