/*
 * Loads all saved devices and writes single-device updates on KKTask background jobs, publishing
 * results with postValue.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.KKTask;

public class RemoteListModel extends ViewModel {
    public MutableLiveData remoteListLD = new MutableLiveData();
    public MutableLiveData updateLD = new MutableLiveData();

    public void getRemoteList() {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                remoteListLD.postValue(KKDataBase.getInstance().getDeviceDao().getAllDevice());
            }
        });
    }

    public void updateDevice(final UserDevice device) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                KKDataBase.getInstance().getDeviceDao().updateDevice(device);
                // Posted only after the DAO update returns, and it carries the same object that
                // was passed in, not a reloaded copy.
                updateLD.postValue(device);
            }
        });
    }
}
