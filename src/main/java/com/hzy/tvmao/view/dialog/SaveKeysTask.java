/*
 * Background save for the non-edit path. It prunes the dialog's IrData to the keys still in the
 * key adapter, writes each adapter key into it, updates the device and posts the IR data. Then, on
 * the main thread, it hides loading, finishes the activity and broadcasts that the remote and
 * device lists changed.
 */
package com.hzy.tvmao.view.dialog;

import android.os.AsyncTask;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.seldeno.app.data.IrData;

import java.util.Iterator;

class SaveKeysTask extends AsyncTask<Void, Void, Void> {
    final String remoteName;
    final String modelName;
    final String brandName;
    final int brandId;
    final SaveClickListener owner;

    SaveKeysTask(SaveClickListener saveClickListener, String remoteName, String modelName,
                 String brandName, int brandId) {
        owner = saveClickListener;
        this.remoteName = remoteName;
        this.modelName = modelName;
        this.brandName = brandName;
        this.brandId = brandId;
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        // The dialog's own IrData object is edited in place.
        IrData irData = owner.owner.irData;
        Iterator<IrData.IrKey> iterator = irData.keys.iterator();
        while (iterator.hasNext()) {
            IrData.IrKey key = iterator.next();
            boolean remove = true;
            // A key survives only if some adapter item's name equals its fkey; keys A, B and C
            // checked against items A and C drop B.
            for (RemoteKeyItem item : owner.owner.adapter.getItems()) {
                if (item.getName().equals(key.fkey)) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                iterator.remove();
            }
        }
        // Then writes each adapter item's pulse, title, id and index into irData through
        // saveKey.
        for (RemoteKeyItem item : owner.owner.adapter.getItems()) {
            owner.owner.saveKey(irData, item.getName(), item.getPulse(), item.getTitle(),
                    item.getId(), item.getIndex());
        }
        // Saving replaces the remote of this device in place (updateDevice), so no second remote
        // is added under the same name; a device holds no list of remotes to remove from.
        DeviceManager.getInstance()
                .updateDevice(owner.owner.stbId, owner.owner.deviceType, remoteName,
                        modelName, brandName, brandId, irData);
        // The upload runs on this background thread, right after the device update and under the
        // same names.
        owner.owner
                .postIr(owner.owner.stbId, null, irData, remoteName, brandName, modelName,
                        owner.owner.deviceType, brandId, 0);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground, so UI calls are allowed here.
        owner.owner.hideLoading();
        owner.owner.getActivity().finish();
        ReceiverRegistry.getInstance().sendEvent(NotificationType.REMOTE_LIST_CHANGED);
        ReceiverRegistry.getInstance().sendEvent(NotificationType.DEVICE_LIST_CHANGED);
    }
}
