/*
 * Turns an air conditioner's state into infrared wave patterns. ACStateV2 holds power, mode,
 * temperature, wind, timer and extra-key states, and the change, increase and decrease methods
 * update it. CodeHelper, built from the remote id, its ext map and its keys, encodes that state.
 * initIRData must run first to create the encoder, and a state must be set before most methods,
 * since they dereference it. Callers put the pressed key in the static functionId and then read a
 * pattern, which resets it to -1. onPause and onResume close and rebuild the encoder.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.encode.CodeHelper;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KKACManagerV2 extends BaseACManager {
    /**
     * This field is static, so every instance shares it. It holds the fid of the key just pressed,
     * which is read while building a pattern and reset to -1 afterwards.
     */
    public static int functionId;
    private ACStateV2 mAcStateV2;
    private CodeHelper mCodeHelper;
    private HashMap<Integer, String> mExtMap;
    private ArrayList<IrData.IrKey> mKeys;
    private int mRemoteId;
    /**
     * Remote ids checked by isUpgradeIR.
     */
    public static List<Integer> upgradeList = new ArrayList<>();

    static {
        upgradeList.add(2);
        upgradeList.add(2607);
        upgradeList.add(2877);
        upgradeList.add(6502);
        upgradeList.add(10727);
        upgradeList.add(10737);
        upgradeList.add(11672);
        upgradeList.add(11707);
        upgradeList.add(11717);
        upgradeList.add(11772);
        upgradeList.add(11862);
        upgradeList.add(11867);
        upgradeList.add(12250);
    }

    public KKACManagerV2() {

    }

    /**
     * Collects fid-to-state pairs for the encoder. A multi-state extra key is included whenever
     * its state is not -1. A single-state key is included only when its fid equals functionId, so
     * it is sent only with its own press. The timer key is added when timing is usable.
     */
    private SparseIntArray getAllExpandKeyState() {
        SparseIntArray expandKeyState = new SparseIntArray();

        // 获得扩展键map
        Map<Integer, ACExpandKey> expandKeyMap = this.getCurrentACModel()
                .getExpandKeyMap();
        Set<Map.Entry<Integer, ACExpandKey>> entrySet = expandKeyMap.entrySet();
        for (Map.Entry<Integer, ACExpandKey> entry : entrySet) {

            // 获得当前的状态
            ACExpandKey expandKey = entry.getValue();
            if (expandKey.keyIsSingleState()) {
                if (functionId != expandKey.getFid()) {
                    continue;
                }
            }

            // The state depends on the power state and the mode type, and a result of -1 leaves
            // the key out.
            int curExpandState = expandKey.getExpandKeyState(getPowerState(),
                    mAcStateV2.getACCurModel().getModelType());
            if (curExpandState != -1) {
                expandKeyState.append(expandKey.getFid(), curExpandState);
            }
        }

        // 加入定时键
        if (mAcStateV2.timeingIsCanUse()) {
            ACTimeKey timeKey = mAcStateV2.getCurTimeKey();
            int curSetTime = timeKey.getCurSetTime();
            // For functionId 9 or 10 the set time is sent as is. For any other key, the state's
            // cutTimeing value replaces it.
            if (functionId != 10 && functionId != 9) {
                curSetTime = this.mAcStateV2.cutTimeing();
            }
            expandKeyState.append(timeKey.getFid(), curSetTime);
        }

        return expandKeyState;
    }

    /**
     * 根据被按下的键获得红外码
     */
    private int[][] getIRPattern() {
        // Returns null while no encoder exists, which is before initIRData, or after onPause until
        // onResume.
        if (mCodeHelper != null) {
            SparseIntArray expandKeyState = getAllExpandKeyState();
            // 根据类型获得数据
            int modelType = mAcStateV2.getACCurModel().getModelType();
            // The encoder receives power, mode type, temperature, wind speed, up/down direction,
            // the pressed key and the extra-key states. The fifth argument is -1 and the eighth is
            // null here.
            int[][] waveCodes = mCodeHelper.getWaveCodes(
                    mAcStateV2.getCurPowerState(), modelType,
                    mAcStateV2.getACCurModel().getCurTmp(), mAcStateV2
                            .getACCurModel().getCurWindSpeed(), -1,
                    mAcStateV2.getCurUDDirect(), functionId, null,
                    expandKeyState);
            // This is cleared after each encode. A later read without a new key press therefore
            // leaves out single-state keys and takes the cutTimeing branch for the timer.
            functionId = -1;
            return waveCodes;
        }
        return null;

    }

    /**
     * Formats each pair as "fid=value" plus a newline, in key order. For example, {5:1, 7:0} gives
     * "5=1\n7=0\n", and null gives an empty string.
     */
    private String getStringByExpandKey(SparseIntArray expandKeyState) {
        if (expandKeyState == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int size = expandKeyState.size();
        for (int i = 0; i < size; i++) {
            int key = expandKeyState.keyAt(i);
            int value = expandKeyState.get(key);
            sb.append(key).append("=").append(value).append("\n");
        }
        return sb.toString();
    }

    /**
     * 切换模式
     */
    public void changeACModel() {
        this.mAcStateV2.changeModel();
    }

    /**
     * 切换至目标模式
     *
     * @param targetModel 目标模式
     */
    public int changeACTargetModel(int targetModel) {
        return this.mAcStateV2.changeToTargetModel(targetModel);
    }

    /**
     * 改变扩展键的状态
     */
    public void changeExpandKeyState(int expandKeyId) {
        mAcStateV2.changeExpandKeyState(expandKeyId,
                mAcStateV2.getCurPowerState());
    }

    /**
     * 更改电源状态
     */
    public void changePowerState() {
        mAcStateV2.changePowerState();
    }

    /**
     * 改变上下风向状态
     */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey tmpDirectKey) {
        mAcStateV2.changeUDWindDirect(tmpDirectKey);
    }

    /**
     * 更改风速
     */
    public int changeWindSpeed() {
        return mAcStateV2.changeWindSpeed();
    }

    public ACStateV2 createAcState(HashMap<Integer, String> tmpMap) {
        return new ACStateV2(tmpMap);
    }

    /**
     * Maps each key's fid to its exts, and for a repeated fid the later key wins. Null or empty
     * input yields null rather than an empty map.
     */
    public Map<Integer, Map<Integer, String>> createExpandKeyMap(
            ArrayList<IrData.IrKey> keys) {
        // 构建其他的map部分
        Map<Integer, Map<Integer, String>> mapExpandKey = null;
        if (keys != null && keys.size() != 0) {
            mapExpandKey = new HashMap<>();
            for (IrData.IrKey key : keys) {
                mapExpandKey.put(key.fid, key.exts);
            }
            if (mapExpandKey.size() == 0) {
                mapExpandKey = null;
            }
        }
        return mapExpandKey;

    }

    /**
     * 减少定时时间
     */
    public int decreaseTime() {
        return this.mAcStateV2.decreaseTime();
    }

    /**
     * 降温
     */
    public int decreaseTmp() {
        return this.mAcStateV2.decreaseTmp();
    }

    /**
     * Flattens every row of the pattern into one comma-separated string and cuts off the trailing
     * comma, so {{1,2},{3}} gives "1,2,3". Returns null when there is no encoder or when every row
     * is empty.
     */
    public String getACIRPattern() {
        int[][] irPattern = getIRPattern();

        if (irPattern != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < irPattern.length; i++) {
                for (int j = 0; j < irPattern[i].length; j++) {
                    sb.append(irPattern[i][j]).append(",");
                }
            }

            if (sb.length() > 0)
                return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * Unlike getACIRPattern, this returns only the first row. It returns null when there is no
     * encoder or no rows.
     */
    public int[] getACIRPatternIntArray() {
        int[][] irPattern = getIRPattern();
        if (irPattern != null) {
            if (irPattern.length > 0) {
                return irPattern[0];
            }
            return null;
        }
        return null;
    }

    public String getACStateV2InString() {
        return JsonUtils.toJson(mAcStateV2);
    }

    public ACStateV2 getAcStateV2() {
        return mAcStateV2;
    }

    public int getCurModelType() {
        return this.getCurrentACModel().getModelType();
    }

    /**
     * 获取当前温度
     */
    public int getCurTemp() {
        return this.getCurrentACModel().getCurTmp();
    }

    public int getCurUDDirect() {
        return mAcStateV2.getCurUDDirect();
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return mAcStateV2.getCurUDDirectType();
    }

    /**
     * 获得当前的风速
     */
    public int getCurWindSpeed() {
        return this.getCurrentACModel().getCurWindSpeed();
    }

    public ACModelV2 getCurrentACModel() {
        return this.mAcStateV2.getACCurModel();
    }

    public int getDisplayTime() {
        return mAcStateV2.getDisplayTime();
    }

    /**
     * 获得扩展键的状态
     */
    public int getExpandKeyState(int expandKeyId) {
        int expandKeyState = this.getCurrentACModel().getExpandKeyState(
                expandKeyId, mAcStateV2.getCurPowerState());
        return expandKeyState;
    }

    public List<Integer> getExpandKeySupportModel(int key) {
        return mAcStateV2.getExpandKeySupportModel(key);
    }

    /**
     * Keeps the app keys whose fid has an extra key in the current model with a non-empty support
     * model list, always skipping fid 22. A null or empty key list, or an empty expand key map,
     * gives an empty list, never null.
     */
    public ArrayList<IrData.IrKey> getExpandKeys(ArrayList<IrData.IrKey> appKeys) {
        ArrayList<IrData.IrKey> expandKeys = new ArrayList<>();

        Map<Integer, ACExpandKey> expandKeyMap = this.getCurrentACModel()
                .getExpandKeyMap();
        if (appKeys != null && appKeys.size() > 0
                && expandKeyMap.size() > 0) {
            expandKeys = new ArrayList<>();
            for (IrData.IrKey irKey : appKeys) {
                if (irKey.fid == 22) {
                    continue;
                }
                ACExpandKey acExpandKey = expandKeyMap.get(irKey.fid);
                if (acExpandKey != null
                        && acExpandKey.getSupportModelList().size() != 0) {
                    expandKeys.add(irKey);
                }
            }
        }
        return expandKeys;
    }

    public List<IrData.IrKey> getExpandKeys() {
        return getExpandKeys(mKeys);
    }

    public int getPowerState() {
        return mAcStateV2.getCurPowerState();
    }

    public int getRemoteId() {
        return mRemoteId;
    }

    public long getTimeingEndTime() {
        return mAcStateV2.getTimeingEndTime();
    }

    /**
     * 增加定时时间
     */
    public int increaseTime() {
        return this.mAcStateV2.increaseTime();
    }

    /**
     * 升温
     */
    public int increaseTmp() {
        return this.mAcStateV2.increaseTmp();
    }

    /**
     * Calling onPause first closes any previous encoder before it is replaced. The rid, ext map
     * and keys are stored so that onResume can rebuild it.
     */
    public void initIRData(int rid, HashMap<Integer, String> extMap,
                           ArrayList<IrData.IrKey> keys) {
        Logger.logDebug("initIRData");
        mRemoteId = rid;
        mExtMap = extMap;
        mKeys = keys;
        onPause();
        mCodeHelper = new CodeHelper(rid, extMap, createExpandKeyMap(keys));
    }

    public boolean isContainsTargetModel(int tartgetModel) {
        return this.mAcStateV2.isContainsTargerModel(tartgetModel);
    }

    /**
     * 判断扩展键是否可用
     */
    public boolean isExpandCanUse(int expandKeyId) {
        return this.getCurrentACModel().expandKeyCanUse(expandKeyId,
                mAcStateV2.getCurPowerState());
    }

    public boolean isExpandKeyCanClose(int expandKeyId) {
        return this.getCurrentACModel().isExpandKeyClosed(expandKeyId);
    }

    public boolean isHsBeenSet() {
        return mAcStateV2.timingIsHsBeenSet();
    }

    public boolean isManyStateKey(int expandKeyId) {
        return this.getCurrentACModel().isExpandKeyManState(expandKeyId);
    }

    public boolean isSingleStateKey(int expandKeyId) {
        return this.getCurrentACModel().isExpandKeySingleState(expandKeyId);
    }

    public boolean isTempCanControl() {
        return this.getCurrentACModel().isTempCanControl();
    }

    public boolean isTimeingCanUse() {
        return mAcStateV2.timeingIsCanUse();
    }

    /**
     * Returns true only when rid is in upgradeList and exts has key 1511 but not key 1518.
     */
    public boolean isUpgradeIR(IrData ir) {

        if (upgradeList.contains(ir.rid)) {
            if (ir.exts.containsKey(1511)) {
                if (!ir.exts.containsKey(1518)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isUsedAcCurModel(int CurModel) {
        return mAcStateV2.isUsedAtCurModel(CurModel);
    }

    public boolean isUsedAtCurPower(int key) {
        return mAcStateV2.isUsedAtCurPower(key);
    }

    public boolean isWindSpeedCanControl() {
        return this.getCurrentACModel().isWindSpeedCanControl();
    }

    /**
     * Closes and drops the encoder. The pattern getters return null until onResume or initIRData
     * creates another.
     */
    public void onPause() {
        if (mCodeHelper != null) {
            mCodeHelper.close();
            mCodeHelper = null;
        }
    }

    /**
     * Rebuilds the encoder only if none exists and initIRData has stored a non-null ext map.
     */
    public void onResume() {
        if (mCodeHelper == null && mExtMap != null) {
            mCodeHelper = new CodeHelper(mRemoteId, mExtMap,
                    createExpandKeyMap(mKeys));
        }
    }

    /**
     * 设置时间
     */
    public void operateTimeing() {
        mAcStateV2.operateTimeing();
    }

    /**
     * Always replaces the state with a fresh one built from the stored ext map, dropping every
     * change made so far.
     */
    public void refreshACState() {
        if (mAcStateV2 != null) {
            this.mAcStateV2 = null;
        }
        mAcStateV2 = new ACStateV2(this.mExtMap);
    }

    /**
     * A null argument is replaced by a default state built from the stored ext map, so this leaves
     * the field non-null.
     */
    public void setACStateV2(ACStateV2 tmpAcState) {
        this.mAcStateV2 = tmpAcState;
        if (this.mAcStateV2 == null) {
            Logger.logDebug("ACManagerV2: initizalizing acstate!");
            this.mAcStateV2 = new ACStateV2(mExtMap);
        }
    }

    /**
     * An empty or unparseable string keeps the current state. A default state is built from the
     * ext map only when none exists, and parse errors are logged rather than thrown.
     */
    public void setACStateV2FromString(String acstateString) {

        if (!TextUtils.isEmpty(acstateString)) {
            Logger.logDebug("ACManagerV2: reading acstate!");
            try {
                this.mAcStateV2 = JsonUtils.fromJson(ACStateV2.class,
                        acstateString);
            } catch (Exception e) {
                Logger.logWarn(e);
            }
        }

        if (this.mAcStateV2 == null) {
            Logger.logDebug("ACManagerV2: initizalizing acstate!");
            this.mAcStateV2 = new ACStateV2(mExtMap);
        }
    }

    public void setPowerState(boolean on) {
        this.mAcStateV2.setPowerState(on);
    }

    /**
     * 定时检查
     */
    public void timeingCheck() {
        this.mAcStateV2.timeingCheck();
    }

    /**
     * Replaces the state outright. The two-argument form also passes a fid to the new state.
     */
    public void updateACStates(HashMap<Integer, String> tmpMap) {
        this.mAcStateV2 = new ACStateV2(tmpMap);
    }

    public void updateACStates(HashMap<Integer, String> tmpMap, int fid) {
        this.mAcStateV2 = new ACStateV2(tmpMap, fid);
    }

}
