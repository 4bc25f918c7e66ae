/*
 * Holds one AC mode's allowed temperatures and wind speeds, the value chosen from each, and the
 * mode's extra keys by function id. The constructor treats an empty list as "no control" and
 * otherwise starts at that list's first entry; while control is off, the getters report -1.
 * Temperature and wind steps move by position in the lists, so a current value missing from its
 * list changes how they step. Extra-key queries look the key up by fid, answer -1 or false when
 * the mode has no such key, and pass this mode's type to the key's own checks.
 */
package com.hzy.tvmao.ir.ac;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One AC mode (0 cool, 1 heat, 2 auto, 3 fan, 4 dry) with the temperatures and wind speeds it
 * allows, its current choice of each, and the extra keys.
 */
public class ACModelV2 implements java.io.Serializable {
    private int modelType;
    private List<Integer> tmpList = new ArrayList<>();
    private List<Integer> windSpeedList = new ArrayList<>();
    private int curTmp = -1;
    private int curWindSpeed = -1;
    private boolean tempCanControl = true;
    private boolean windSpeedCanControl = true;
    private Map<Integer, ACExpandKey> expandKeyMap = new LinkedHashMap<>();
    private UDFLableumMode udfLableumMode = new UDFLableumMode();

    public ACModelV2() {
    }

    public ACModelV2(int modelType, List<Integer> tmpList, List<Integer> windSpeedList) {
        this.modelType = modelType;
        this.tmpList = tmpList;
        this.windSpeedList = windSpeedList;
        // An empty list turns off control of that setting, and its current value then starts at
        // -1.
        tempCanControl = !tmpList.isEmpty();
        windSpeedCanControl = !windSpeedList.isEmpty();
        curTmp = tempCanControl ? tmpList.get(0) : -1;
        curWindSpeed = windSpeedCanControl ? windSpeedList.get(0) : -1;
    }

    public int getModelType() {
        return modelType;
    }

    // setters for reading a saved state back (fastjson beans, see ACStateV2)
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setCurWindSpeed(int curWindSpeed) {
        this.curWindSpeed = curWindSpeed;
    }

    public void setTempCanControl(boolean tempCanControl) {
        this.tempCanControl = tempCanControl;
    }

    public void setWindSpeedCanControl(boolean windSpeedCanControl) {
        this.windSpeedCanControl = windSpeedCanControl;
    }

    public void setUdfLableumMode(UDFLableumMode udfLableumMode) {
        this.udfLableumMode = udfLableumMode;
    }

    public int getCurTmp() {
        return tempCanControl ? curTmp : -1;
    }

    /** Picks the allowed temperature nearest to tmp. */
    public void setCurTmp(int tmp) {
        if (!tempCanControl) {
            return;
        }
        if (tmpList.isEmpty()) {
            // read back from a state string before its tmpList
            curTmp = tmp;
            return;
        }
        int best = tmpList.get(0);
        for (int t : tmpList) {
            // Strict less-than keeps the earlier entry on a tie. For a list {16, 18, 20} and tmp
            // 19, best starts at 16 (distance 3) and moves to 18 (distance 1); 20 also has
            // distance 1, so 18 stays.
            if (Math.abs(t - tmp) < Math.abs(best - tmp)) {
                best = t;
            }
        }
        curTmp = best;
    }

    public int getCurWindSpeed() {
        return windSpeedCanControl ? curWindSpeed : -1;
    }

    public boolean isTempCanControl() {
        return tempCanControl;
    }

    public boolean isWindSpeedCanControl() {
        return windSpeedCanControl;
    }

    public List<Integer> getTmpList() {
        return tmpList;
    }

    public List<Integer> getWindSpeedList() {
        return windSpeedList;
    }

    /** The next higher allowed temperature; stays at the top. */
    public int increaseTmp() {
        if (tempCanControl) {
            // indexOf is -1 when curTmp is not in the list, for example a value read back before
            // the list; then neither step moves it.
            int i = tmpList.indexOf(curTmp);
            if (i >= 0 && i < tmpList.size() - 1) {
                curTmp = tmpList.get(i + 1);
            }
        }
        return getCurTmp();
    }

    public int decreaseTmp() {
        if (tempCanControl) {
            int i = tmpList.indexOf(curTmp);
            // Stops at the first entry, and an index of -1 also leaves curTmp unchanged.
            if (i > 0) {
                curTmp = tmpList.get(i - 1);
            }
        }
        return getCurTmp();
    }

    /** Cycles through the allowed wind speeds. */
    public int changeWindSpeed() {
        if (windSpeedCanControl) {
            int i = windSpeedList.indexOf(curWindSpeed);
            // An unknown current speed gives i = -1 and so the first entry. With speeds {0, 1, 2,
            // 3}, from 3 the index wraps to (3 + 1) % 4 = 0.
            curWindSpeed = windSpeedList.get((i + 1) % windSpeedList.size());
        }
        return getCurWindSpeed();
    }

    public Map<Integer, ACExpandKey> getExpandKeyMap() {
        return expandKeyMap;
    }

    public ACExpandKey getExpandKeyByFid(int fid) {
        return expandKeyMap.get(fid);
    }

    public void addExpandKey(ACExpandKey key) {
        // The map is keyed by fid, so a second key with the same fid replaces the first. The
        // LinkedHashMap keeps insertion order for iteration.
        expandKeyMap.put(key.getFid(), key);
    }

    public int getExpandKeyState(int fid, int power) {
        ACExpandKey key = expandKeyMap.get(fid);
        // Returns -1 when the mode has no such key, or when the key is unusable at this power or
        // in this mode.
        return key == null ? -1 : key.getExpandKeyState(power, modelType);
    }

    public boolean expandKeyCanUse(int fid, int power) {
        ACExpandKey key = expandKeyMap.get(fid);
        return key != null && key.canUse(power, modelType);
    }

    public boolean isExpandKeyClosed(int fid) {
        ACExpandKey key = expandKeyMap.get(fid);
        return key != null && key.isClosed();
    }

    public boolean isExpandKeyManState(int fid) {
        ACExpandKey key = expandKeyMap.get(fid);
        return key != null && key.keyIsManyState();
    }

    public boolean isExpandKeySingleState(int fid) {
        ACExpandKey key = expandKeyMap.get(fid);
        return key != null && key.keyIsSingleState();
    }

    public UDFLableumMode getUdfLableumMode() {
        return udfLableumMode;
    }
}
