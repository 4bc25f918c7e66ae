/*
 * Singleton that keeps the in-memory DeviceSession in step with the device, IR key, panel and
 * remote key tables. The add, remove and replace paths write several tables inside one database
 * transaction that is marked successful only after every step, and exceptions are printed instead
 * of thrown. Adding a device rebuilds the session, while renames and edits patch the matching
 * Device objects in its list. Devices are matched by getType(), which these methods use as the
 * device's database id.
 */
package com.hzy.tvmao.ir;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.country.CountryPrefs;
import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.data.dao.DeviceDao;
import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.data.dao.PannelDao;
import com.hzy.tvmao.data.dao.RemoteKeyDao;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.DeviceSession;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.data.IrData;

import java.util.List;

public class DeviceManager extends BaseTask {
    private static DeviceManager instance;

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * 用于保存当前打开的remote，使用前需要进行一次reset操作
     */
    public DeviceSession session;

    private DeviceManager() {
    }

    /**
     * 设备名唯一
     */
    public static String uniqueName(String raw) {
        // countName gives DeviceDao's count for raw; 0 or -1 keep the name, otherwise count plus
        // one is appended, so a name "TV" counted 2 becomes "TV3".
        int size = countName(raw);
        if (size == 0 || size == -1) return raw;
        else {
            size = size + 1;
            return raw + size;
        }
    }

    public static int countName(String deviceName) {
        return DeviceDao.getInstance().countByName(deviceName);
    }

    /**
     * Returns the pulse of the first non-null key whose fkey matches ignoring case; a null list or
     * no match gives null.
     */
    public static String findPulse(List<IrData.IrKey> keys, String fkey) {
        if (keys != null) {
            for (IrData.IrKey key : keys) {
                if (key != null) {
                    if (StringUtils.equalsIgnoreCase(fkey, key.fkey)) {
                        return key.pulse;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Needs an open session whose current device has a panel with loaded IrData; unlike findPulse
     * the match is exact and case-sensitive, and the first hit's fid is returned as decimal text,
     * or null.
     */
    public static String keyFid(String fkey) {
        IrData data = getInstance().getPannel().getIrData();
        List<IrData.IrKey> keys = data.keys;
        for (int i = 0; i < keys.size(); i++) {
            String keyId = keys.get(i).fkey;
            if (keyId.equals(fkey)) {
                return String.valueOf(keys.get(i).fid);
            }
        }
        return null;
    }

    /**
     * getPannel, getLinkedPannel, findDevice and isDeviceCurrent fall back to null or false when
     * this is false.
     */
    private boolean hasSession() {
        return session != null && session.getCurrentDevice() != null;
    }

    /**
     * Writes the name to the row for typeDbId, then copies it onto every in-memory device with
     * that id, so the session matches without a reload.
     */
    public void renameDevice(String oldName, int typeDbId) {
        DeviceDao.getInstance().updateName(oldName, typeDbId);
        if (session != null && session.getDeviceList() != null) {
            List<Device> devices = session.getDeviceList();
            for (int i = 0; i < devices.size(); i++) {
                Device device = devices.get(i);
                if (device.getType() == typeDbId) {
                    device.setName(oldName);
                }
            }
        }
    }

    public void selectDevice(int type) {
        if (session != null) {
            session.select(type);
        }

    }

    /**
     * Uses findIrPannel; getLinkedPannel below returns the panel set with setIrPannel, as
     * linkPannel does.
     */
    public IRPannel getPannel() {
        if (!hasSession()) return null;
        return session.getCurrentDevice().findIrPannel();
    }

    public IRPannel getLinkedPannel() {
        if (!hasSession()) return null;
        return session.getCurrentDevice().getIrPannel();
    }

    public List<Device> getDevices() {
        if (session != null) {
            return session.getDeviceList();
        }
        return null;
    }

    // 获取默认选中设备
    public Device getDefaultDevice() {
        // Returns the first device whose kind is 1, or null; an existing session must hold a
        // non-null device list.
        if (session != null) {
            List<Device> deviceList = session.getDeviceList();
            for (int i = 0; i < deviceList.size(); i++) {
                Device device = deviceList.get(i);
                if (device != null) {
                    if (device.getKind() == 1) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    public Device findDevice(int deviceId) {
        if (hasSession()) {
            for (Device device : session.getDeviceList()) {
                if (device.getType() == deviceId) {
                    return device;
                }
            }
        }
        return null;
    }

    public int addDevice(IrData data, String deviceName, int deviceType) {
        return addDevice(data, deviceName, -1, deviceType);
    }

    /**
     * Inserts the device row, its IR keys and an IRPannel whose index holds the remote id
     * data.rid, state the lineupId and group the new device id. The code here is the name followed
     * directly by the type name with no separator. On an exception the transaction ends unmarked,
     * so it rolls back and -1 is returned; null data returns -1 before any write.
     */
    public int addDevice(IrData data, String deviceName, int lineupId, int deviceType) {
        if (data == null) return -1;
        long deviceId = -1;
        try {
            DatabaseHolder.getInstance().getDatabase()
                    .beginTransaction();
            // 创建/添加Device记录
            deviceId = DeviceDao.getInstance().insert(
                    deviceName + Device.getTypeName(deviceType), deviceName, deviceType);
            // 添加IRKey
            IrKeyDao.getInstance().saveKeys(deviceId, data);
            // 添加Pannel
            Pannel pannel = new IRPannel();
            pannel.setIndex(data.rid);
            pannel.setState(lineupId);
            pannel.setGroup((int) deviceId);
            PannelDao.getInstance().insertPannel(pannel);

            DatabaseHolder.getInstance().getDatabase()
                    .setTransactionSuccessful();
            // 更新session
            resetSession();
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = -1;
        } finally {
            DatabaseHolder.getInstance().getDatabase().endTransaction();
        }
        return (int) deviceId;
    }

    /**
     * These overloads fill defaults down the chain: lineupId -1, deviceCode null, order 0, remark
     * null.
     */
    public int addDevice(IrData data, String deviceName, int deviceType, int brandId, String brandName) {
        return addDevice(data, deviceName, -1, deviceType, brandId, brandName);
    }

    public int addDevice(IrData data, String deviceName, int lineupId, int deviceType, int brandId, String brandName) {
        return addDevice(data, null, deviceName, lineupId, deviceType, brandId, brandName);
    }

    public int addDevice(IrData data, String deviceCode, String deviceName, int lineupId, int deviceType, int brandId, String brandName) {
        return addDevice(data, deviceCode, deviceName, lineupId, deviceType, brandId, brandName, 0);
    }

    public int addDevice(IrData data, String deviceCode, String deviceName, int lineupId, int deviceType, int brandId, String brandName, int order) {
        return addDevice(data, deviceCode, deviceName, lineupId, deviceType, brandId, brandName, order, null);
    }

    /**
     * Same steps as the shorter addDevice, but the row is written by insertFull with brand, order
     * and remark, and a null deviceCode becomes name, CountryPrefs separator, type name.
     */
    public int addDevice(IrData data, String deviceCode, String deviceName, int lineupId, int deviceType, int brandId, String brandName, int order, String remark) {
        if (data == null) return -1;
        long deviceId = -1;
        try {
            DatabaseHolder.getInstance().getDatabase()
                    .beginTransaction();
            // 创建/添加Device记录
            if (deviceCode == null) {
                deviceCode = deviceName + CountryPrefs.getNameSeparator() + Device.getTypeName(deviceType);
            }
            deviceId = DeviceDao.getInstance().insertFull(deviceCode, deviceName, deviceType, brandId, brandName, order, remark);
            // 添加IRKey
            IrKeyDao.getInstance().saveKeys(deviceId, data);
            // 添加Pannel
            Pannel pannel = new IRPannel();
            pannel.setIndex(data.rid);
            pannel.setState(lineupId);
            pannel.setGroup((int) deviceId);
            PannelDao.getInstance().insertPannel(pannel);

            DatabaseHolder.getInstance().getDatabase()
                    .setTransactionSuccessful();
            // 更新session
            resetSession();
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = -1;
        } finally {
            DatabaseHolder.getInstance().getDatabase().endTransaction();
        }
        return (int) deviceId;
    }

    /**
     * Replaces the session object, so references to the old session no longer see changes.
     */
    public void resetSession() {
        session = new DeviceSession();
        session.reset();
    }

    /**
     * Creates and resets a session only when none exists; the current device may still be null.
     */
    public Device getOrCreateDevice() {
        if (session == null) {
            session = new DeviceSession();
            session.reset();
        }
        return session.getCurrentDevice();
    }

    /**
     * Per-device preference keys and the session entry are removed before beginTransaction, so a
     * failing database step does not restore them.
     */
    public void removeDevice(int deviceId) {
        int pannelId = -1;
        try {
            PreferenceStore
                    .getInstance()
                    .remove(
                            PreferenceKeys.deviceSelectedTab
                                    + deviceId);
            PreferenceStore
                    .getInstance()
                    .remove(
                            PreferenceKeys.stbSelectedTab
                                    + deviceId);
            PreferenceStore
                    .getInstance()
                    .remove(
                            PreferenceKeys.acModelState
                                    + deviceId);
            PreferenceStore
                    .getInstance().remove(PreferenceKeys.acV3ModelState + deviceId);
            PreferenceStore
                    .getInstance()
                    .remove(
                            PreferenceKeys.remoteChangeAble
                                    + deviceId);
            PreferenceStore
                    .getInstance().remove(PreferenceKeys.opAreaId + deviceId);
            PreferenceStore
                    .getInstance().remove(PreferenceKeys.opSpId + deviceId);
            session.remove(deviceId);
            DatabaseHolder.getInstance().getDatabase()
                    .beginTransaction();

            // 删除频道
            Pannel pannel = PannelDao.getInstance().getIrPannel(deviceId);
            PannelDao.getInstance()
                    .deleteByDevice(deviceId);
            if (pannel != null) {
                pannelId = pannel.getId();
                PannelDao.getInstance().unbindPannel(pannelId);

                int remoteId = pannel.getIndex();
                // Checked after this device's panel rows are gone, so IR keys are deleted only
                // when no remaining panel uses the same remote id.
                if (!PannelDao.getInstance().existsByRemoteId(remoteId)) {
                    // 删除IRKEY
                    IrKeyDao.getInstance().deleteByDevice(deviceId);
                }
            }
            // 删除device
            DeviceDao.getInstance().delete(deviceId);
            // In-memory devices linked to the removed panel get the link cleared; with no panel,
            // pannelId stays -1.
            List<Device> devices = getDevices();
            if (devices != null) {
                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    if (device != null && device.getIrPannel() != null && device.getIrPannel().getId() == pannelId) {
                        device.setIrPannel(null);
                    }
                }
            }

            // 删除控制件
            RemoteKeyDao.getInstance()
                    .deleteByDevice(deviceId);

            DatabaseHolder.getInstance().getDatabase()
                    .setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().getDatabase().endTransaction();
        }
    }

    /**
     * Four separate updates in this order; only replaceRemoteData uses a transaction, so a failure
     * there leaves the earlier writes in place.
     */
    public void updateDevice(int deviceId, int deviceType, String oldName, String alias, String key, int index, IrData data) {
        renameDevice(oldName, deviceId);
        setDeviceName(alias, deviceId);
        setDeviceKey(key, index, deviceId);
        replaceRemoteData(deviceId, data, deviceType);
    }

    /**
     * Writes code and order through updateBrand, then mirrors both onto in-memory devices with the
     * same id.
     */
    public void setDeviceKey(String deviceCode, int index, int deviceId) {
        DeviceDao.getInstance().updateBrand(deviceCode, index, deviceId);
        if (session != null && session.getDeviceList() != null) {
            List<Device> devices = session.getDeviceList();
            for (int i = 0; i < devices.size(); i++) {
                Device device = devices.get(i);
                if (device.getType() == deviceId) {
                    device.setCode(deviceCode);
                    device.setOrder(index);
                }
            }
        }
    }

    public void setDeviceName(String alias, int typeDbId) {
        DeviceDao.getInstance().updateModel(alias, typeDbId);
        if (session != null && session.getDeviceList() != null) {
            List<Device> devices = session.getDeviceList();
            for (int i = 0; i < devices.size(); i++) {
                Device device = devices.get(i);
                if (device.getType() == typeDbId) {
                    device.setAlias(alias);
                }
            }
        }
    }

    public boolean isDeviceCurrent(int deviceId) {
        return hasSession() && session.getCurrentDevice().getType() == deviceId;
    }

    /**
     * Needs a session with a device list; calls removeDevice by list index for devices whose
     * findIpPannel is non-null.
     */
    public void removeUsedDevices() {
        List<Device> deviceList = getDevices();
        for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            if (device.findIpPannel() != null) {
                removeDevice(device.getType());
            }
        }
    }

    /**
     * Stores pannelId as the IR panel's state, the lineup id slot used by addDevice, in the
     * database and in memory; memory changes even when no row was updated, and true means the
     * update count was above 0. The device must exist with an IR panel.
     */
    public boolean changePannel(int deviceId, int pannelId) {
        Device device = findDevice(deviceId);
        IRPannel irPannel = device.findIrPannel();
        int rst = (int) PannelDao.getInstance()
                .updateLineupId(irPannel.getId(), pannelId);
        irPannel.setState(pannelId);
        return rst > 0;
    }

    public boolean replaceRemoteData(int deviceId, IrData data, int deviceType) {
        boolean ok = false;
        try {
            DatabaseHolder.getInstance().getDatabase()
                    .beginTransaction();
            // Needs an open session holding this device, since device is dereferenced below.
            Device device = DeviceManager.getInstance().findDevice(deviceId);
            // 更新类型
            DeviceDao.getInstance().updateType(deviceType, deviceId);
            int oldRid = device.findIrPannel().getIndex();
            if (!PannelDao.getInstance().existsByRemoteId(oldRid)) {
                // 删除IRKEY
                IrKeyDao.getInstance().deleteByDevice(deviceId);
            }
            // 添加IrKEYS
            IrKeyDao.getInstance().saveKeys(deviceId, data);
            // 修改pannel关系
            int newRid = data.rid;
            PannelDao.getInstance().updateRemoteId(device.findIrPannel().getId(), newRid);
            // 修改内存数据
            device.findIrPannel().setIrData(data);
            device.findIrPannel().setIndex(newRid);
            device.setKind(deviceType);
            // 删除控制件
            RemoteKeyDao.getInstance().deleteByDevice(deviceId);
            DatabaseHolder.getInstance().getDatabase()
                    .setTransactionSuccessful();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().getDatabase()
                    .endTransaction();
        }
        return ok;
    }

    /**
     * 连接频道
     */
    public void linkPannel(Pannel parent, IRPannel child) {
        // The memory link needs both panels and a session, but the bind below always runs and
        // needs non-null parent and child.
        if (parent != null && child != null && hasSession()) {
            session.getCurrentDevice().setIrPannel(child);
        }
        PannelDao.getInstance().bindSubPannel(
                (long) parent.getId(), (long) child.getId());
    }

    /**
     * 取消关联频道
     */
    public void unlinkPannel(Pannel parent, Pannel child) {
        if (hasSession()) {
            session.getCurrentDevice().setIrPannel(null);
        }
        PannelDao.getInstance().unbindSubPannel(
                (long) parent.getId(), (long) child.getId());
    }

    /**
     * Passes a null callback.
     */
    public void addDevices(List<Device> devices) {
        new DeviceListTask(this, null, devices).execute();
    }

    public void runResetTask(IRPannel pnl, BaseTask.ResultCallback callback) {
        new PannelResetTask(this, callback, pnl).execute();
    }
}
