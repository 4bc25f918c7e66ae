package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The state of an AC remote: power, the current mode among those the remote supports, the
 * up/down wind direction and the timer. Built from the remote's config (IrData.exts):
 * <ul>
 * <li>1501..1505: modes cool (0), heat (1), auto (2), fan (3), dry (4). Empty: all 16-30 degrees and
 * wind speeds 0-3. Else parts joined by '|': "NA" mode not supported, "T" no temperature
 * control, "S" no wind speed control, "T&amp;a,b" temperatures a, b not allowed, "S&amp;a,b" wind speeds
 * a, b not allowed.</li>
 * <li>1506: up/down wind directions, e.g. "0,1,2,3"; 0 is swing. Without 0 only fixed directions
 * exist, with 0 alone only swing. Absent: swing and direction 1.</li>
 * <li>1507: extra keys, "fid&amp;stateCount[&amp;mode,mode...]" joined by '|' (modes absent: all).</li>
 * <li>1512: "0" when the remote has no timer.</li>
 * <li>1513, 1514, 1515: up/down louver states, default louver, left/right louver states
 * ("state&amp;direction,..."), see UDFLableumControl and UDFLableumMode.</li>
 * </ul>
 * Power 0 is on, 1 off.
 */
public class ACStateV2 implements java.io.Serializable {

    public static final int POWER_ON = 0;
    public static final int POWER_OFF = 1;

    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }

    public enum UDWindDirectType {
        UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX, UDDIRECT_FULL
    }

    private int power = POWER_OFF;
    private int curModelIndex;
    private List<ACModelV2> modelList = new ArrayList<>();
    private List<Integer> udWindDirectList = new ArrayList<>();
    private UDWindDirectType udDirectType = UDWindDirectType.UDDIRECT_FULL;
    private int curUDDirect;
    private boolean timingCanUse = true;
    private ACTimeKey timeKey = new ACTimeKey();
    private long timingEndTime;
    private int functionId = -1;
    private UDFLableumControl udfLableumControl = new UDFLableumControl();

    public ACStateV2() {
    }

    public ACStateV2(Map<Integer, String> exts) {
        if (exts == null) {
            exts = new java.util.HashMap<>();
        }
        for (int i = 0; i < 5; i++) {
            ACModelV2 model = parseModel(i, exts.get(1501 + i));
            if (model != null) {
                modelList.add(model);
            }
        }
        if (modelList.isEmpty()) {
            modelList.add(parseModel(0, null));
        }
        parseDirects(exts.get(1506));
        parseExpandKeys(exts.get(1507));
        timingCanUse = !"0".equals(trim(exts.get(1512)));
        for (ACModelV2 model : modelList) {
            model.getUdfLableumMode().initLRFlabellum(exts.get(1515));
        }
        udfLableumControl.initUDDirectState(this, exts.get(1513), exts.get(1514));
    }

    public ACStateV2(Map<Integer, String> exts, int fid) {
        this(exts);
        this.functionId = fid;
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static List<Integer> parseInts(String s) {
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            for (String v : s.split(",")) {
                v = v.trim();
                if (v.length() > 0) {
                    list.add(Integer.parseInt(v));
                }
            }
        }
        return list;
    }

    /** Null when the mode is marked "NA". */
    private static ACModelV2 parseModel(int type, String value) {
        List<Integer> temps = range(16, 30);
        List<Integer> speeds = range(0, 3);
        value = trim(value);
        if (!TextUtils.isEmpty(value)) {
            for (String part : value.split("\\|")) {
                String[] info = part.trim().split("&");
                String what = info[0].trim();
                if ("NA".equalsIgnoreCase(what)) {
                    return null;
                }
                if ("T".equalsIgnoreCase(what)) {
                    if (info.length > 1) {
                        temps.removeAll(parseInts(info[1]));
                    } else {
                        temps.clear();
                    }
                } else if ("S".equalsIgnoreCase(what)) {
                    if (info.length > 1) {
                        speeds.removeAll(parseInts(info[1]));
                    } else {
                        speeds.clear();
                    }
                }
            }
        }
        ACModelV2 model = new ACModelV2(type, temps, speeds);
        // start at a comfortable temperature: cool 26, heat 20, others 24
        model.setCurTmp(type == 0 ? 26 : (type == 1 ? 20 : 24));
        return model;
    }

    private void parseDirects(String value) {
        List<Integer> directs = TextUtils.isEmpty(trim(value)) ? Arrays.asList(0, 1) : parseInts(value);
        boolean swing = directs.contains(0);
        udWindDirectList = new ArrayList<>();
        for (int d : directs) {
            if (d != 0 && !udWindDirectList.contains(d)) {
                udWindDirectList.add(d);
            }
        }
        if (!swing) {
            udDirectType = UDWindDirectType.UDDIRECT_ONLY_FIX;
        } else if (udWindDirectList.isEmpty()) {
            udDirectType = UDWindDirectType.UDDIRECT_ONLY_SWING;
        } else {
            udDirectType = UDWindDirectType.UDDIRECT_FULL;
        }
        curUDDirect = swing ? 0 : udWindDirectList.get(0);
    }

    private void parseExpandKeys(String value) {
        value = trim(value);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        for (String part : value.split("\\|")) {
            String[] info = part.trim().split("&");
            if (info[0].trim().length() == 0) {
                continue;
            }
            int fid = Integer.parseInt(info[0].trim());
            int states = info.length > 1 ? Integer.parseInt(info[1].trim()) : 2;
            List<Integer> models = info.length > 2 ? parseInts(info[2]) : range(0, 4);
            // every mode holds its own state of the key
            for (ACModelV2 model : modelList) {
                model.addExpandKey(new ACExpandKey(fid, states, models));
            }
        }
    }

    // ---- power and modes

    public int getCurPowerState() {
        return power;
    }

    // the setters below (and the getters of curModelIndex and timingCanUse) let the state be read
    // back from the JSON text that KKACManagerV2.getACStateV2InString makes (fastjson beans)
    public void setCurPowerState(int power) {
        this.power = power;
    }

    public int getCurModelIndex() {
        return curModelIndex;
    }

    public void setCurModelIndex(int curModelIndex) {
        this.curModelIndex = curModelIndex;
    }

    public void changePowerState() {
        power = power == POWER_ON ? POWER_OFF : POWER_ON;
    }

    /** true switches on. */
    public void setPowerState(boolean on) {
        power = on ? POWER_ON : POWER_OFF;
    }

    public List<ACModelV2> getModelList() {
        return modelList;
    }

    @JSONField(serialize = false)
    public ACModelV2 getACCurModel() {
        return modelList.get(curModelIndex);
    }

    public void changeModel() {
        curModelIndex = (curModelIndex + 1) % modelList.size();
    }

    /** Switches to the mode when the remote has it; returns the current mode type. */
    public int changeToTargetModel(int targetModel) {
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getModelType() == targetModel) {
                curModelIndex = i;
                break;
            }
        }
        return getACCurModel().getModelType();
    }

    public boolean isContainsTargerModel(int targetModel) {
        for (ACModelV2 model : modelList) {
            if (model.getModelType() == targetModel) {
                return true;
            }
        }
        return false;
    }

    public int increaseTmp() {
        return getACCurModel().increaseTmp();
    }

    public int decreaseTmp() {
        return getACCurModel().decreaseTmp();
    }

    public int changeWindSpeed() {
        return getACCurModel().changeWindSpeed();
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public int getFunctionId() {
        return functionId;
    }

    // ---- up/down wind

    public int getCurUDDirect() {
        return curUDDirect;
    }

    public void setCurUDDirect(int curUDDirect) {
        this.curUDDirect = curUDDirect;
    }

    public UDWindDirectType getCurUDDirectType() {
        return udDirectType;
    }

    public void setCurUDDirectType(UDWindDirectType udDirectType) {
        this.udDirectType = udDirectType;
    }

    /** The fixed directions (swing, 0, not included). */
    public List<Integer> getUdWindDirectList() {
        return udWindDirectList;
    }

    /**
     * Swing sets direction 0 where the remote can swing; fix moves to the next fixed direction
     * (the first one when swinging).
     */
    public void changeUDWindDirect(UDWindDirectKey key) {
        if (key == UDWindDirectKey.UDDIRECT_KEY_SWING) {
            if (udDirectType != UDWindDirectType.UDDIRECT_ONLY_FIX) {
                curUDDirect = 0;
            }
        } else if (!udWindDirectList.isEmpty()) {
            int i = udWindDirectList.indexOf(curUDDirect);
            curUDDirect = udWindDirectList.get((i + 1) % udWindDirectList.size());
        }
    }

    // ---- extra keys

    public ACExpandKey getExpandKeyById(int fid) {
        return getACCurModel().getExpandKeyByFid(fid);
    }

    public void changeExpandKeyState(int fid, int power) {
        ACExpandKey key = getExpandKeyById(fid);
        if (key != null && key.canUse(power, getACCurModel().getModelType())) {
            key.changeState();
        }
    }

    public void changeExpandKeyState(int fid) {
        changeExpandKeyState(fid, power);
    }

    public void changeKeyStateByFunction(int fid) {
        changeExpandKeyState(fid, power);
    }

    /** The modes in which the key can be used; empty when the remote has no such key. */
    public List<Integer> getExpandKeySupportModel(int fid) {
        ACExpandKey key = getExpandKeyById(fid);
        return key != null ? key.getSupportModelList() : new ArrayList<Integer>();
    }

    public boolean isUsedAtCurModel(int fid) {
        ACExpandKey key = getExpandKeyById(fid);
        return key != null && key.getSupportModelList().contains(getACCurModel().getModelType());
    }

    /** Power and the timer keys work while off; everything else needs the AC on. */
    public boolean isUsedAtCurPower(int fid) {
        return power == POWER_ON || fid == 1 || fid == ACTimeKey.FID_TIMING_ON || fid == ACTimeKey.FID_TIMING_OFF;
    }

    // ---- timer

    public boolean timeingIsCanUse() {
        return timingCanUse;
    }

    public boolean isTimingCanUse() {
        return timingCanUse;
    }

    public void setTimingCanUse(boolean timingCanUse) {
        this.timingCanUse = timingCanUse;
    }

    /** The timer key; its id follows the power: "on after" while off, "off after" while on. */
    public ACTimeKey getCurTimeKey() {
        timeKey.setFid(power == POWER_ON ? ACTimeKey.FID_TIMING_OFF : ACTimeKey.FID_TIMING_ON);
        return timeKey;
    }

    public void setCurTimeKey(ACTimeKey timeKey) {
        this.timeKey = timeKey;
    }

    public int increaseTime() {
        timeKey.setTimeDisplayValue(timeKey.getCurSetTime() + 1);
        return timeKey.getCurSetTime();
    }

    public int decreaseTime() {
        timeKey.setTimeDisplayValue(timeKey.getCurSetTime() - 1);
        return timeKey.getCurSetTime();
    }

    /** Starts the timer with the set minutes, or cancels it when it runs. */
    public void operateTimeing() {
        if (timingEndTime > 0) {
            timingEndTime = 0;
            timeKey.setTimeDisplayValue(0);
        } else if (timeKey.getCurSetTime() > 0) {
            timingEndTime = System.currentTimeMillis() + timeKey.getCurSetTime() * 60000L;
        }
    }

    /** When the timer has run out, the power changes as it was set to and the timer clears. */
    public void timeingCheck() {
        if (timingEndTime > 0 && System.currentTimeMillis() >= timingEndTime) {
            power = timeKey.getFid() == ACTimeKey.FID_TIMING_ON ? POWER_ON : POWER_OFF;
            timingEndTime = 0;
            timeKey.setTimeDisplayValue(0);
        }
    }

    public boolean timingIsHsBeenSet() {
        return timingEndTime > 0;
    }

    public long getTimeingEndTime() {
        return timingEndTime;
    }

    public void setTimeingEndTime(long timingEndTime) {
        this.timingEndTime = timingEndTime;
    }

    /** Minutes left on a running timer, rounded up; the set minutes when it is not running. */
    public int cutTimeing() {
        timeingCheck();
        if (timingEndTime <= 0) {
            return timeKey.getCurSetTime();
        }
        long left = timingEndTime - System.currentTimeMillis();
        return (int) ((left + 59999L) / 60000L);
    }

    public int getDisplayTime() {
        return cutTimeing();
    }
}
