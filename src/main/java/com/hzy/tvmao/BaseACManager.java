package com.hzy.tvmao;

import com.hzy.tvmao.ir.ac.ACExpandKey;
import com.hzy.tvmao.ir.ac.ACModelV2;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * What the air-conditioner panel asks of an AC manager (KKACManagerV2 for plain IR data,
 * KKACZipManagerV2 for compressed data). The state itself lives in the ACStateV2 the
 * implementation keeps; the members here that the implementations do not have are worked out
 * from it. The "version" arguments are the panel's: version 2 and later show temperatures as
 * numbers with decimals; the state keeps whole degrees, so the step is 1.
 */
public abstract class BaseACManager {

    // ---- the implementation's own work ----

    public abstract ACStateV2 getAcStateV2();

    public abstract int getRemoteId();

    /**
     * The remote's extra keys (the ones not on the main panel).
     */
    public abstract List<IrData.IrKey> getExpandKeys();

    public abstract void changePowerState();

    public abstract void changeACModel();

    public abstract int changeACTargetModel(int targetModel);

    public abstract void changeExpandKeyState(int expandKeyId);

    public abstract int changeWindSpeed();

    public abstract int increaseTmp();

    public abstract int decreaseTmp();

    public abstract int increaseTime();

    public abstract int decreaseTime();

    public abstract void operateTimeing();

    public abstract void timeingCheck();

    public abstract long getTimeingEndTime();

    public abstract int getDisplayTime();

    public abstract boolean isTimeingCanUse();

    public abstract String getACStateV2InString();

    public abstract void setACStateV2FromString(String acstateString);

    public abstract int getPowerState();

    public abstract int getCurModelType();

    public abstract int getCurTemp();

    public abstract int getCurWindSpeed();

    public abstract int getCurUDDirect();

    public abstract ACStateV2.UDWindDirectType getCurUDDirectType();

    public abstract int getExpandKeyState(int expandKeyId);

    public abstract boolean isExpandCanUse(int expandKeyId);

    public abstract boolean isTempCanControl();

    public abstract boolean isWindSpeedCanControl();

    public abstract void onPause();

    public abstract void onResume();

    // ---- worked out from the state ----

    /**
     * Switches power to state (ACStateV2.POWER_ON or POWER_OFF) if it is not there yet.
     */
    public void changePowerState(int state) {
        if (getPowerState() != state) {
            changePowerState();
        }
    }

    public double getCurTemp(int version) {
        return getCurTemp();
    }

    public int getCurWindSpeed(int version) {
        return getCurWindSpeed();
    }

    public boolean isTempCanControl(int version) {
        return isTempCanControl();
    }

    public boolean isTimingBeenSet() {
        return getAcStateV2().timingIsHsBeenSet();
    }

    public List<Integer> getUDWindDirectList() {
        return getAcStateV2().getUdWindDirectList();
    }

    /**
     * Swing can be used unless the remote only has fixed directions; a fixed direction unless it
     * only swings. Nothing can be used while the power is off.
     */
    public boolean isUDWindDirectKeyCanControl(int version, ACStateV2.UDWindDirectKey key) {
        if (getPowerState() != ACStateV2.POWER_ON) {
            return false;
        }
        ACStateV2.UDWindDirectType type = getCurUDDirectType();
        if (key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING) {
            return type != ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX;
        }
        return type != ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING;
    }

    /**
     * The states an extra key can take in the current mode (0 .. count-1), empty when the mode has
     * no such key.
     */
    public List<Integer> getExpandKeyAllStates(int fid) {
        List<Integer> states = new ArrayList<>();
        ACModelV2 model = getAcStateV2().getACCurModel();
        ACExpandKey key = model == null ? null : model.getExpandKeyByFid(fid);
        if (key == null) {
            key = getAcStateV2().getExpandKeyById(fid);
        }
        if (key != null) {
            for (int i = 0; i < key.getStateCount(); i++) {
                states.add(i);
            }
        }
        return states;
    }

    private TreeSet<Integer> allTemps() {
        TreeSet<Integer> temps = new TreeSet<>();
        for (ACModelV2 m : getAcStateV2().getModelList()) {
            if (m.isTempCanControl()) {
                temps.addAll(m.getTmpList());
            }
        }
        return temps;
    }

    public double getMaxTempInAllModes(int version) {
        TreeSet<Integer> temps = allTemps();
        return temps.isEmpty() ? 0 : temps.last();
    }

    public double getMinTempInAllModes(int version) {
        TreeSet<Integer> temps = allTemps();
        return temps.isEmpty() ? 0 : temps.first();
    }

    public double getMinTempStepInAllModes(int version) {
        return 1;
    }

    public List<Integer> getSupportedWindSpeedInAllModes(int version) {
        TreeSet<Integer> speeds = new TreeSet<>();
        for (ACModelV2 m : getAcStateV2().getModelList()) {
            if (m.isWindSpeedCanControl()) {
                speeds.addAll(m.getWindSpeedList());
            }
        }
        return new ArrayList<>(speeds);
    }

    public int getMaxWindSpeedLevel() {
        List<Integer> speeds = getSupportedWindSpeedInAllModes(2);
        return speeds.isEmpty() ? 0 : speeds.get(speeds.size() - 1);
    }

    public void setTargetTemp(int temp) {
        getAcStateV2().getACCurModel().setCurTmp(temp);
    }

    /**
     * Steps the wind speed until it is speed (at most once round the list); nothing happens when
     * the mode does not have that speed.
     */
    public void setTargetWindSpeed(int speed) {
        ACModelV2 model = getAcStateV2().getACCurModel();
        if (!model.isWindSpeedCanControl() || !model.getWindSpeedList().contains(speed)) {
            return;
        }
        for (int i = 0; i < model.getWindSpeedList().size() && model.getCurWindSpeed() != speed; i++) {
            changeWindSpeed();
        }
    }

    public void setWindSpeedLevel(int level) {
        setTargetWindSpeed(level);
    }

    public void setTargetUDWindDirect(int direct) {
        getAcStateV2().setCurUDDirect(direct);
    }

    /**
     * Drawable name of the up/down wind direction shown: auto while swinging (0), else up, middle
     * or down.
     */
    public String getCurUdWindDirectIcon() {
        int d = getCurUDDirect();
        if (d <= 0) {
            return "remote_ac_wind_direction_auto";
        }
        List<Integer> list = getUDWindDirectList();
        int fixed = 0;
        int pos = 0;
        for (int v : list) {
            if (v > 0) {
                fixed++;
                if (v == d) {
                    pos = fixed;
                }
            }
        }
        if (fixed <= 1 || pos == 0) {
            return "remote_ac_wind_direction_middle";
        }
        if (pos == 1) {
            return "remote_ac_wind_direction_up";
        }
        return pos == fixed ? "remote_ac_wind_direction_down" : "remote_ac_wind_direction_middle";
    }

    /**
     * Drawable name of the left/right louver: auto while the up/down wind swings.
     */
    public String getCurLrWindDirectIcon() {
        return getCurUDDirect() <= 0 ? "ac_remote_winddirection_auto_icon" : "ac_remote_winddirection_icon";
    }

    /**
     * The id of the drawable called name in an R.drawable class; 0 when there is none.
     */
    public static int getIconRes(Class<?> drawableClass, String name) {
        if (drawableClass == null || name == null) {
            return 0;
        }
        try {
            Field f = drawableClass.getField(name);
            return f.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
