/*
 * Stores and loads remote-control devices through the KKDataBase DAOs. Each device row owns one
 * RemoteData row and its RemoteKey rows, plus an StbExtra for set-top boxes and AC state for air
 * conditioners. Each async public method wraps a matching Sync method in a KKTask bound to a
 * LifecycleOwner, runs it as the background task and hands the result to a UICallback. The Sync
 * methods do the work on the calling thread. Saving writes the device first so its generated did
 * can key the remote data, then the data so its generated lrid can key each key row.
 */
package com.seldeno.app.model.control;

import androidx.lifecycle.LifecycleOwner;

import android.text.TextUtils;


import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.model.dao.RemoteKeyDao;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ShortcutUtils;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RemoteControl {

    /**
     * Drops both the stored AC state and every AC special mode recorded for did; it runs when an
     * AC device is deleted or its rid changes.
     */
    public static void clearAcStateSync(int did) {
        AcStateControl.removeAcStateSync(did);
        KKDataBase.getInstance().getAcSpecModeDao().deleteAllMode(did);
    }

    /**
     * Runs deleteDeviceSync in the background; the callback always receives null, since the task
     * returns no device.
     */
    public static void deleteDevice(LifecycleOwner lifecycleOwner,
                                    final UserDevice device,
                                    final ShortcutUtils shortcutUtils,
                                    UICallback<UserDevice> uiCallback) {
        new KKTask<UserDevice>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<UserDevice>() {
                    @Override
                    public UserDevice doInBackgroud() {
                        deleteDeviceSync(device, shortcutUtils);
                        return null;
                    }
                }).setUICallback(uiCallback).exec();
    }

    /**
     * Removes the device row, the replace-key preferences for its did, its AC state when the type
     * is AC, and the home-screen shortcut when a ShortcutUtils is given.
     */
    private static void deleteDeviceSync(UserDevice device,
                                         ShortcutUtils shortcutUtils) {
        KKDataBase.getInstance().getDeviceDao().deleteDevice(device.getDid());
        ReplaceControl.remove(device.getDid());
        if (device.getDtype() == ConstsDeviceType.AC) {
            clearAcStateSync(device.getDid());
        }

        if (shortcutUtils != null) {
            shortcutUtils.deleteShortCut();
        }
    }


    /**
     * Inverted result: true means only "device is null, the caller should return null". false means
     * device now carries its remote data with keys and, for type 1 (set-top box), its StbExtra.
     */
    private static boolean fillDevice(int did, UserDevice device) {
        if (device == null) {
            return true;
        }

        List<RemoteKey> keys = KKDataBase.getInstance().getIrKeyDao().getKey(
                did);
        RemoteData data = KKDataBase.getInstance().getIrDataDao().getData(did);

        if (device.getDtype() == ConstsDeviceType.STB) {
            device.setStbExtra(KKDataBase.getInstance().getStbExtraDao()
                    .getExtra(did));
        }

        if (data != null) {
            // The cast needs the DAO to hand back an ArrayList; any other List type would throw
            // ClassCastException here.
            data.setKeys((ArrayList<RemoteKey>) keys);
        }
        // When no RemoteData row exists, the device's remote data is set to null and the loaded
        // keys are dropped.
        device.setRemoteData(data);
        return false;
    }


    public static void getDevice(LifecycleOwner lifecycleOwner,
                                 final int did,
                                 UICallback<UserDevice> uiCallback) {

        new KKTask<UserDevice>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<UserDevice>() {
                    @Override
                    public UserDevice doInBackgroud() {
                        return getDeviceSync(did);
                    }
                }).setUICallback(uiCallback).exec();
    }

    /**
     * Returns null when no row matches did; otherwise the same device object, filled in by
     * fillDevice.
     */
    public static UserDevice getDeviceSync(int did) {
        UserDevice device = KKDataBase.getInstance().getDeviceDao().getDevice(did);

        if (fillDevice(did, device)) {
            return null;
        } else {
            return device;
        }
    }

    /**
     * Null all loads every device from the database. The prefix comes back unchanged unless a
     * device already has exactly that name. In that case the suffix starts at the count of names
     * that start with the prefix and rises until the name is unused. Example: existing "TV" and "TV1" with
     * prefix "TV" gives "TV2". prefixName and every device name must be non-null.
     */
    public static String getDistictName(List<UserDevice> all, String prefixName) {
        if (all == null) {
            all = KKDataBase.getInstance().getDeviceDao().getAllDevice();
        }
        if (all == null || all.size() == 0) {
            return prefixName;
        }

        // Names that only start with the prefix are counted too: existing "TV" and "TVBox" give
        // count 2, and since "TV2" is free the result is "TV2", not "TV1".
        boolean same = false;
        int count = 0;
        for (int i = 0; i < all.size(); i++) {
            UserDevice device = all.get(i);

            if (prefixName.equals(device.getName())) {
                same = true;
            }
            if (device.getName().startsWith(prefixName)) {
                count++;
            }
        }
        if (same) {
            while (hasName(all, prefixName + count)) {
                count++;
            }
            return prefixName + count;
        } else {
            return prefixName;
        }
    }

    /**
     * Exact, case-sensitive comparison against each device name in the list.
     */
    private static boolean hasName(List<UserDevice> all, String name) {
        for (int i = 0; i < all.size(); i++) {
            if (name.equals(all.get(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like getDeviceSync but for the row the DAO returns as the first set-top box; null when
     * there is none.
     */
    public static UserDevice getFirstStbSync() {
        UserDevice firstStb = KKDataBase.getInstance().getDeviceDao()
                .getFirstStb();
        if (firstStb == null || fillDevice(firstStb.getDid(), firstStb)) {
            return null;
        } else {
            return firstStb;
        }
    }

    /**
     * Loads one key by its rkid in the background and passes the DAO result to the callback.
     */
    public static void getIrKeyByRkid(LifecycleOwner lifecycleOwner,
                                      final int rkid,
                                      UICallback<RemoteKey> uiCallback) {

        new KKTask<RemoteKey>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<RemoteKey>() {
                    @Override
                    public RemoteKey doInBackgroud() {
                        return KKDataBase.getInstance().getIrKeyDao()
                                .getKeyByRkid(rkid);
                    }
                }).setUICallback(uiCallback).exec();
    }

    /**
     * Async form of saveDeviceSync; the callback receives the stored device with its generated
     * did, remote data and, for set-top boxes, StbExtra.
     */
    public static void saveDevice(LifecycleOwner lifecycleOwner,
                                  final UserDevice userDevice,
                                  final StbExtra stbExtra,
                                  final IrData irData,
                                  final List<MyKeyGroup> keyGroups,
                                  UICallback<UserDevice> uiCallback) {
        new KKTask<UserDevice>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<UserDevice>() {

                    @Override
                    public UserDevice doInBackgroud() {
                        return saveDeviceSync(userDevice, irData, keyGroups,
                                stbExtra);
                    }
                }).setUICallback(uiCallback).exec();
    }

    /**
     * Only called from saveDeviceSync's transaction, because it writes the device, data, key and
     * StbExtra tables one after another.
     */
    private static UserDevice saveDeviceInner(UserDevice device,
                                              IrData irData,
                                              List<MyKeyGroup> keyGroups,
                                              StbExtra stbExtra) {

        device.setRid(irData.rid);
        // uiType 1 marks a device whose IrData carries a UI url and 0 one without; uiPath stores
        // the url either way, even when it is null or empty.
        if (!TextUtils.isEmpty(irData.uiUrl)) {
            device.setUiType(1);
        } else {
            device.setUiType(0);
        }

        device.setUiPath(irData.uiUrl);

        // The generated row id is narrowed to int and becomes the did that the remote data, keys
        // and StbExtra are keyed by, so the device must be saved first.
        int did = (int) KKDataBase.getInstance().getDeviceDao()
                .saveDevice(device);
        device.setDid(did);

        // The last argument is true only when the device's addFrom equals 2.
        RemoteData data = DataConvUtil.irData2RemoteData(did, irData,
                keyGroups, device.getAddFrom() == 2);
        // Each key gets the lrid of the data row just saved before it is written; the rkid values
        // the key inserts return are not read back.
        long lrid = KKDataBase.getInstance().getIrDataDao().saveData(data);
        ArrayList<RemoteKey> keys = data.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            RemoteKey irKey = keys.get(i);
            irKey.setLrid((int) lrid);
            KKDataBase.getInstance().getIrKeyDao().saveKey(irKey);
        }

        // StbExtra is saved only for set-top boxes that came with one; for any other type it is
        // ignored.
        if (device.getDtype() == ConstsDeviceType.STB) {
            if (stbExtra != null) {
                stbExtra.setDid(did);
                KKDataBase.getInstance().getStbExtraDao()
                        .saveStbExtra(stbExtra);
                device.setStbExtra(stbExtra);
            }
        }
        data.setKeys(keys);
        device.setRemoteData(data);

        return device;
    }

    /**
     * Wraps saveDeviceInner in KKDataBase.runInTransaction so all of its writes run in one
     * database transaction, and passes its return value through.
     */
    public static UserDevice saveDeviceSync(final UserDevice userDevice,
                                            final IrData irData,
                                            final List<MyKeyGroup> keyGroups,
                                            final StbExtra stbExtra) {
        return KKDataBase.getInstance().runInTransaction(
                new Callable<UserDevice>() {
                    @Override
                    public UserDevice call() {
                        return saveDeviceInner(userDevice, irData, keyGroups,
                                stbExtra);
                    }
                });
    }

    /**
     * Stores a learned device whose RemoteData and keys are already built in memory, writing each
     * generated id (did, lrid, rkid) back onto those same objects. The callback always receives
     * null, although the transaction itself returns the device.
     */
    public static void saveLearnDevice(LifecycleOwner lifecycleOwner, final UserDevice device, UICallback<Object> uiCallback) {
        new KKTask<>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<Object>() {

                    @Override
                    public Object doInBackgroud() {

                        KKDataBase.getInstance().runInTransaction(
                                new Callable<UserDevice>() {
                                    @Override
                                    public UserDevice call() {
                                        try {
                                            int did = (int) KKDataBase.getInstance().getDeviceDao().saveDevice(device);
                                            device.setDid(did);
                                            RemoteData remoteData = device.getRemoteData();
                                            // getRemoteData must not be null here, since setDid is
                                            // called on it directly.
                                            remoteData.setDid(did);
                                            int lrid = (int) KKDataBase.getInstance().getIrDataDao().saveData(remoteData);
                                            remoteData.setLrid(lrid);
                                            for (int i = 0; i < remoteData.getKeys().size(); i++) {
                                                RemoteKey remoteKey = remoteData.getKeys().get(i);
                                                remoteKey.setDid(did);
                                                remoteKey.setLrid(lrid);
                                                int rkid = (int) KKDataBase.getInstance().getIrKeyDao()
                                                        .saveKey(remoteKey);
                                                remoteKey.setRkid(rkid);
                                            }
                                            return device;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // The exception is printed and then rethrown, so it
                                            // leaves runInTransaction instead of being swallowed.
                                            throw e;
                                        }
                                    }
                                });
                        return null;
                    }
                }).setUICallback(uiCallback).exec();
    }


    /**
     * Writes only the device row as given; remote data, keys and StbExtra are left as they are.
     */
    public static void updateDevice(LifecycleOwner lifecycleOwner,
                                    final UserDevice device,
                                    UICallback<UserDevice> uiCallback) {
        new KKTask<UserDevice>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<UserDevice>() {
                    @Override
                    public UserDevice doInBackgroud() {
                        KKDataBase.getInstance().getDeviceDao()
                                .updateDevice(device);
                        return device;
                    }
                }).setUICallback(uiCallback).exec();
    }


    /**
     * Replaces the device's remote data and keys with those built from irData, then updates the
     * device row. Example: an AC device moving from rid 10 to rid 12 loses its stored AC state and
     * modes, while one keeping rid 10 keeps them.
     */
    public static UserDevice updateDeviceSync(UserDevice device,
                                              IrData irData,
                                              List<MyKeyGroup> keyGroups) {
        if (device.getDtype() == ConstsDeviceType.AC) {
            if (device.getRid() != irData.rid) {
                clearAcStateSync(device.getDid());
            }
        }

        // The new RemoteData is built before the old rows are deleted, and it uses the device's
        // existing did.
        RemoteData remoteData = DataConvUtil.irData2RemoteData(device.getDid(),
                irData, keyGroups, device.getAddFrom() == 2);
        // Old data and key rows for the did are deleted before the new ones are saved, so the
        // device ends up with only the new set.
        KKDataBase.getInstance().getIrDataDao().deleteData(device.getDid());
        KKDataBase.getInstance().getIrKeyDao().deleteKey(device.getDid());
        long lrid = KKDataBase.getInstance().getIrDataDao().saveData(remoteData);

        List<RemoteKey> keys = remoteData.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            RemoteKey remoteKey = keys.get(i);
            remoteKey.setLrid((int) lrid);
            KKDataBase.getInstance().getIrKeyDao().saveKey(remoteKey);
        }

        if (!TextUtils.isEmpty(irData.uiUrl)) {
            device.setUiType(1);
        } else {
            device.setUiType(0);
        }

        device.setUiPath(irData.uiUrl);
        // rid is replaced only after the AC check at the top, which needs the old value.
        device.setRid(irData.rid);
        KKDataBase.getInstance().getDeviceDao().updateDevice(device);

        device.setRemoteData(remoteData);
        return device;
    }

    public static void updateKey(LifecycleOwner lifecycleOwner, final int rkid,
                                 final OnUpdateKey onUpdate, UICallback<RemoteKey> callback) {
        new KKTask<RemoteKey>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<RemoteKey>() {
                    @Override
                    public RemoteKey doInBackgroud() {
                        return updateKeySync(rkid, onUpdate);
                    }
                }).setUICallback(callback).exec();
    }

    /**
     * Loads the key, lets onUpdate change that same object, then writes it back and returns it.
     * onUpdate must change the key in place, because a replacement object would not be saved.
     */
    public static RemoteKey updateKeySync(int rkid, OnUpdateKey onUpdate) {
        RemoteKeyDao irKeyDao = KKDataBase.getInstance().getIrKeyDao();
        RemoteKey key = irKeyDao.getKeyByRkid(rkid);
        onUpdate.onUpdate(key);
        irKeyDao.update(key);
        return key;
    }

    /**
     * Callback that updateKey and updateKeySync use to edit a loaded key before it is written
     * back.
     */
    public interface OnUpdateKey {
        void onUpdate(RemoteKey key);
    }

    /**
     * Writes the extra in a posted background task; the caller gets no result or callback.
     */
    public static void updateStbExtra(final StbExtra extra) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                KKDataBase.getInstance().getStbExtraDao()
                        .updateStbExtra(extra);
            }
        });
    }

    /**
     * Async form of updateDeviceSync; the callback gets the updated device carrying its new remote
     * data.
     */
    public static void updateDevice(LifecycleOwner lifecycleOwner,
                                    final UserDevice device,
                                    final IrData irData,
                                    final List<MyKeyGroup> keyGroups,
                                    UICallback<UserDevice> uiCallback) {
        new KKTask<UserDevice>(lifecycleOwner).setBackgroudTask(
                new BackgroudTask<UserDevice>() {
                    @Override
                    public UserDevice doInBackgroud() {
                        return updateDeviceSync(device, irData, keyGroups);
                    }
                }).setUICallback(uiCallback).exec();
    }
}
