package com.seldeno.app.constants;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.uikit.consts.ConstsFKey;
import com.seldeno.app.utils.ACManagerWrapper;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.store.data.ACSettings;

/**
 * Turns an air-conditioner key (by fkey or by fid) into the change of AC state that the key
 * stands for. The code built next from the state is then the one for that key, so the function id
 * (fid: 1 power, 2 mode, 3/4 temperature up/down, 5 wind speed, 6 swing, 7 wind direction) is set
 * for the next pattern too.
 */
public class AcActionMapper {

    /** The auto mode of getCurModelType(); its temperature may be an offset (-x..+x). */
    public static final int MODE_AUTO = 2;

    /**
     * Applies a main AC key or the sleep key to the manager behind wrapper. Temperature keys respect
     * the minimum and maximum of settings when settings are given. Returns false for other keys (the
     * caller treats them as expand keys).
     */
    public static boolean map(String fkey, ACManagerWrapper wrapper, ACSettings settings) {
        BaseACManager manager = wrapper.getManager();
        if (ConstsFKey.POWER.equals(fkey)) {
            KKACManagerV2.functionId = 1;
            manager.changePowerState();
        } else if (ConstsFKey.AC_MODE.equals(fkey)) {
            KKACManagerV2.functionId = 2;
            manager.changeACModel();
        } else if (ConstsFKey.AC_TEMP_ADD.equals(fkey)) {
            KKACManagerV2.functionId = 3;
            if (settings == null || settings.getMaxTemp() <= 0 || manager.getCurTemp(2) < settings.getMaxTemp()) {
                manager.increaseTmp();
            }
        } else if (ConstsFKey.AC_TEMP_MINUS.equals(fkey)) {
            KKACManagerV2.functionId = 4;
            if (settings == null || settings.getMinTemp() <= 0 || manager.getCurTemp(2) > settings.getMinTemp()) {
                manager.decreaseTmp();
            }
        } else if (ConstsFKey.AC_WIND_SPEED.equals(fkey)) {
            KKACManagerV2.functionId = 5;
            manager.changeWindSpeed();
        } else if (ConstsFKey.AC_WIND_SWING.equals(fkey)) {
            KKACManagerV2.functionId = 6;
            wrapper.changeSwing();
        } else if (ConstsFKey.AC_WIND_DIRECT.equals(fkey)) {
            KKACManagerV2.functionId = 7;
            wrapper.changeWindDirect();
        } else if (ConstsFKey.AC_SLEEP.equals(fkey)) {
            // the sleep button: expand key 22, as the panel reads it
            KKACManagerV2.functionId = 22;
            manager.changeExpandKeyState(22);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The same change by fid (used while testing an AC's keys one by one); other fids are expand
     * keys.
     */
    public static void map(int fid, KKACManagerV2 manager) {
        KKACManagerV2.functionId = fid;
        switch (fid) {
            case 1:
                manager.changePowerState();
                break;
            case 2:
                manager.changeACModel();
                break;
            case 3:
                manager.increaseTmp();
                break;
            case 4:
                manager.decreaseTmp();
                break;
            case 5:
                manager.changeWindSpeed();
                break;
            case 6:
                manager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                break;
            case 7:
                manager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                break;
            default:
                manager.changeExpandKeyState(fid);
                break;
        }
    }

    /**
     * True in auto mode when the temperature is an offset from the AC's own setting (a small value
     * around 0) rather than a temperature in degrees.
     */
    public static boolean isAutoOffsetTemp(BaseACManager manager) {
        if (manager == null || manager.getCurModelType() != MODE_AUTO) {
            return false;
        }
        double temp = manager.getCurTemp(2);
        return temp > -10 && temp < 10;
    }

    /**
     * Keys that switch an AC on when it is off (pressing them on the real remote turns it on).
     */
    public static boolean isAcMainCanPowerOn(String fkey) {
        return ConstsFKey.AC_MODE.equals(fkey)
                || ConstsFKey.AC_TEMP_ADD.equals(fkey)
                || ConstsFKey.AC_TEMP_MINUS.equals(fkey)
                || ConstsFKey.AC_WIND_SPEED.equals(fkey)
                || ConstsFKey.AC_WIND_SWING.equals(fkey)
                || ConstsFKey.AC_WIND_DIRECT.equals(fkey);
    }

    /**
     * Wind direction handling: 2 when the multi-direction switch (debug settings) is on, else 1.
     */
    public static int getAcWindDirectVersion(SpMgr spMgr) {
        return SettingControl.acMultiWindDirect(spMgr).get(false) ? 2 : 1;
    }
}
