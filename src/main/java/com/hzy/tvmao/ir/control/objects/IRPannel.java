/*
 * Sends infrared key presses for one IR panel, using key data loaded lazily from IrKeyDao by the
 * panel's group. sendKey chooses the path: back and menu fall back to exit and homepage when the
 * device lacks that pulse, and other keys go straight to sendPulseKey, which finds the key
 * ignoring case and passes frequency and pulse to IrManager. getIrData must run before findKey or
 * the send helpers, because they read the irData field directly; the public entry points call it
 * first. Key data travels through parcels as a Serializable after the base panel fields.
 */
package com.hzy.tvmao.ir.control.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.seldeno.app.data.IrData;

/**
 * 红外面板
 */
public class IRPannel extends Pannel implements Parcelable {

    public static final Parcelable.Creator<IRPannel> CREATOR = new IrPannelCreator();

    public IRPannel() {
        setType(0);
    }

    /**
     * Null until loaded, set or unparcelled; the lookup methods treat null as having no keys.
     */
    IrData irData;

    public void setIrData(IrData irData) {
        this.irData = irData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 1 when IrManager reports success, 0 when sending failed or no key data could be
     * loaded, and 2 when the key is missing or has an empty pulse.
     */
    public int sendKey(String key) {
        IrData ir = getIrData();
        if (ir != null) {
            if (StringUtils.equalsString(key, "back")) return sendBackKey(key);
            if (StringUtils.equalsString(key, "menu")) return sendMenuKey(key);
            Logger.logDebug("prepare send ir key :  " + key);
            return sendPulseKey(key);
        }
        return 0;
    }

    // 点击back键先判断是否存在back，如果不存在则发送预设的exit键
    private int sendBackKey(String key) {
        IrData ir = getIrData();
        if (ir != null && StringUtils.equalsString(key, "back")) {
            if (TextUtils.isEmpty(DeviceManager.findPulse(ir.keys, key))) {
                key = "exit";
            }
            Logger.logDebug("prepare send ir key :  " + key);
            return sendPulseKey(key);
        }
        return 0;
    }

    // 点击menu键先判断是否存在menu，如果不存在则发送预设的homepage键
    private int sendMenuKey(String key) {
        IrData ir = getIrData();
        if (ir != null && StringUtils.equalsString(key, "menu")) {
            if (TextUtils.isEmpty(DeviceManager.findPulse(ir.keys, key))) {
                key = "homepage";
            }
            Logger.logDebug("prepare send ir key :  " + key);
            return sendPulseKey(key);
        }

        return 0;
    }

    /**
     * Loads on first access only; if the DAO returns null, every later call tries the load again.
     */
    public IrData getIrData() {
        if (irData == null) {
            loadIrData();
        }
        return irData;
    }

    public void loadIrData() {
        irData = IrKeyDao.getInstance().getIrData(getGroup());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the field as it is, without loading, so an unloaded panel travels with null and
        // loads again on the receiving side.
        dest.writeSerializable(irData);
    }

    // 延迟发红外
    private boolean sendKeyWithDelay(String key, long delayed) {
        IrData.IrKey irKey = findKey(key);
        if (irKey == null)
            return false;
        IrManager.getInstance().sendPatternWithDelay(irData.fre, irKey.pulse, delayed);
        return true;
    }

    // 1: 发送成功, 0: 发送失败, 2: 没有该键
    private int sendPulseKey(String key) {
        IrData.IrKey irKey = findKey(key);
        // An empty pulse counts the same as a missing key.
        if (irKey == null || TextUtils.isEmpty(irKey.pulse)) {
            return 2;
        }
        return IrManager.getInstance().sendPattern(irData.fre, irKey.pulse) ? 1 : 0;
    }

    /**
     * Returns the first non-null key whose fkey matches ignoring case, or null when nothing
     * matches or no data is loaded.
     */
    private IrData.IrKey findKey(String key) {
        IrData.IrKey ik = null;
        if (irData != null && irData.keys != null) {
            for (IrData.IrKey irKey : irData.keys) {
                if (irKey != null && StringUtils.equalsIgnoreCase(key, irKey.fkey)) {
                    ik = irKey;
                    break;
                }
            }
        }
        return ik;
    }

    /**
     * Writes the new keys under this panel's group, then reloads, so the field holds what the DAO
     * returns rather than the object passed in.
     */
    public void saveIrData(IrData irData) {
        IrKeyDao.getInstance().updateKeys(getGroup(), irData);
        loadIrData();
    }

    // 转台 数字
    public void sendChannelNumber(int num) {
        IrData ir = getIrData();
        if (ir != null) {
            Logger.logDebug("sending channel num :" + num);
            // Sends each character of the decimal form: for 123 it sends "1" and "2" through
            // sendKeyWithDelay with a delay of 300 and sends "3" directly, and the results of
            // these sends are not checked.
            String numStr = num + "";
            int numLength = numStr.length();
            for (int i = 0; i < numLength; i++) {
                String k = String.valueOf(numStr.charAt(i));
                Logger.logDebug("sending channel num seperately: " + k);
                if (i != (numLength - 1)) { // 不是最后一个数字, 延时发数字键
                    sendKeyWithDelay(k, 300);
                } else {
                    sendPulseKey(k);
                }
            }
        }
    }
}
