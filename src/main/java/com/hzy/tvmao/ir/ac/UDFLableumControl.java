/*
 * Turns a comma-separated list of up/down vane positions into {state, direction} pairs, keeps a
 * current index into them and pushes the chosen direction into the air-conditioner state. That
 * state object is reached only through a weak reference, and only initUDDirectState with a
 * non-empty string sets it. Every method that dereferences getAcStateV2() therefore needs that
 * call first. Left/right vanes are handled through the current model's UDFLableumMode and the
 * expand key with function id 21.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UDFLableumControl implements java.io.Serializable {
    /**
     * Transient and JSON-ignored, so after deserialization this is null until initUDDirectState
     * runs again; the weak reference does not keep the state object alive.
     */
    @JsonIgnore
    private transient WeakReference<ACStateV2> acStateV2RC;
    /**
     * Index into udFlabellumList; -1 makes both getters return -1, and any other value must be a
     * valid index because the getters use it unchecked.
     */
    private int udFlabellum;
    /**
     * Each entry is {state, direction}; parsing appends, so a second initUDDirectState call adds
     * to the entries already here.
     */
    private List<int[]> udFlabellumList = new ArrayList();

    public void initUDDirectState(ACStateV2 acStateV2State, String udStr, String defaulDirect) {
        if (!TextUtils.isEmpty(udStr)) {
            this.acStateV2RC = new WeakReference(acStateV2State);
            // Whitespace is stripped before splitting, so "1&2, 3" yields the tokens "1&2" and
            // "3".
            String[] udss = udStr.trim().replaceAll("\\s+", "").split(",");
            if (!(udss == null || udss.length == 0)) {
                for (int i = 0; i < udss.length; i++) {
                    int[] dss = StringUtils.splitToIntArray(udss[i], "&");
                    // A token without "&" uses its single value for both halves: "3" becomes
                    // {3,3}, while "1&2" becomes {1,2}.
                    int dstate = dss[0];
                    int ddirect = dstate;
                    if (dss.length > 1) {
                        ddirect = dss[1];
                    }
                    this.udFlabellumList.add(new int[]{dstate, ddirect});
                }
                // The index is set to 0 before updateUDDirectState, so the direction pushed to the
                // state comes from the first entry; the default index is only stored afterwards.
                this.udFlabellum = 0;
                // The default string is "ud,lr": "2,1" gives ds=2 and df=1. One value sets only
                // ds, and three or more values leave df at 0 because of the length==2 check.
                int[] intdef = initDefaultDirect(defaulDirect);
                int df = 0;
                int ds = 0;
                if (intdef != null && intdef.length > 0) {
                    ds = intdef[0];
                    if (intdef.length == 2) {
                        df = intdef[1];
                    }
                }
                updateUDDirectState();
                this.udFlabellum = ds;
                Logger.logDebug("上下方向解析后的扇叶下标：" + this.udFlabellum + "风向扇叶：" + getUDFlabellumState());
                // The left/right default index is applied to every model, not only the current
                // one.
                updateLRDirectState(df);
            }
        }
    }

    @JsonIgnore
    private ACStateV2 getAcStateV2() {
        return this.acStateV2RC != null ? this.acStateV2RC.get() : null;
    }

    @JsonIgnore
    private UDFLableumMode getACCurModel() {
        if (getAcStateV2() != null) {
            return getAcStateV2().getACCurModel().getUdfLableumMode();
        }
        return null;
    }

    private int[] initDefaultDirect(String defStr) {
        if (TextUtils.isEmpty(defStr)) {
            return null;
        }
        return StringUtils.splitToIntArray(defStr.trim().replaceAll("\\s+", ""), ",");
    }

    /**
     * Zero is written straight through; otherwise fixDirect is looked up in the state's up/down
     * list. An absent value falls back to the list's first element, so with list [5,7] and
     * fixDirect 9 the direction becomes 5; a null or empty list leaves it unchanged.
     */
    private void setUdDirectFixNoFid(int fixDirect) {
        int ud = 0;
        if (fixDirect == 0) {
            getAcStateV2().setCurUDDirect(0);
            return;
        }
        List<Integer> upDownList = getAcStateV2().getUdWindDirectList();
        if (!(upDownList == null || upDownList.size() == 0)) {
            int pos = upDownList.indexOf(Integer.valueOf(fixDirect));
            if (pos != -1) {
                ud = pos;
            }
            getAcStateV2().setCurUDDirect(upDownList.get(ud).intValue());
        }
    }

    @JsonIgnore
    public int getUDFlabellumState() {
        if (this.udFlabellumList == null || this.udFlabellumList.size() == 0 || this.udFlabellum == -1) {
            return -1;
        }
        int[] dstates = this.udFlabellumList.get(this.udFlabellum);
        if (dstates == null || dstates.length != 2) {
            return -1;
        }
        return dstates[0];
    }

    /**
     * Only the UDDIRECT_ONLY_FIX and UDDIRECT_FULL types write a direction; any other type leaves
     * the state's up/down direction as it was.
     */
    private void updateUDDirectState() {
        int updirect = getUDFlabellumToDirect();
        switch (getAcStateV2().getCurUDDirectType()) {
            case UDDIRECT_ONLY_FIX:
            case UDDIRECT_FULL:
                setUdDirectFixNoFid(updirect);
                return;
            default:
                return;
        }
    }

    private void updateLRDirectState(int lastLRDirect) {
        List<ACModelV2> acModelList = getAcStateV2().getModelList();
        if (!(acModelList == null || acModelList.size() == 0)) {
            for (ACModelV2 acModel : acModelList) {
                ACExpandKey acLRDirect = acModel.getExpandKeyByFid(21);
                if (acLRDirect == null) {
                    // These returns stop the whole loop, so models after the first one lacking key
                    // 21 or a left/right list are not updated and the log line is not written.
                    return;
                } else if (acModel.getUdfLableumMode().getLrFlabellumList() == null || acModel.getUdfLableumMode().getLrFlabellumList().size() == 0) {
                    return;
                } else {
                    acModel.getUdfLableumMode().setLrFlabellum(lastLRDirect);
                    int drect = acModel.getUdfLableumMode().getLRFlabellumToDirect();
                    acLRDirect.changeToTargetState(drect);
                }
            }
            Logger.logDebug("左右风向初始扇叶的下标：" + lastLRDirect);
        }
    }

    /**
     * Cycles through the entries, so with three of them index 2 wraps to 0; it only moves the
     * index and sends nothing to the state.
     */
    public void changeUDFlabellumState() {
        if (this.udFlabellumList != null && this.udFlabellumList.size() != 0) {
            this.udFlabellum++;
            if (this.udFlabellum >= this.udFlabellumList.size()) {
                this.udFlabellum = 0;
            }
        }
    }

    public void changeLRFlabellumDirectState() {
        List<int[]> temlrFlabellumList = getACCurModel().getLrFlabellumList();
        ACExpandKey acLRDirect = getAcStateV2().getExpandKeyById(21);
        // With no left/right vane list the key is simply toggled by id; with a list but no key 21,
        // nothing happens.
        if (temlrFlabellumList == null || temlrFlabellumList.size() == 0) {
            getAcStateV2().changeExpandKeyState(21);
        } else if (acLRDirect != null) {
            getACCurModel().changeLRFlabellumDirect();
            Logger.logDebug("changeLRFlabellumDirectState左右风向扇叶下标：" + getACCurModel().getLrFlabellum() + "风向扇叶：" + getACCurModel().getLRFlabellumState());
            int drect = getACCurModel().getLRFlabellumToDirect();
            getAcStateV2().setFunctionId(21);
            // Goes through the function-based state change first when the key has one state,
            // cannot be closed, or is currently off (0) while the new direction is non-zero; the
            // target state is then set in every case.
            if (acLRDirect.keyIsSingleState() || !acLRDirect.keyIsSupportClose() || (acLRDirect.getCurState() == 0 && drect != 0)) {
                getAcStateV2().changeKeyStateByFunction(21);
            }
            acLRDirect.changeToTargetState(drect);
        }
    }

    @JsonIgnore
    public int getUDFlabellumToDirect() {
        if (this.udFlabellumList == null || this.udFlabellumList.size() == 0 || this.udFlabellum == -1) {
            return -1;
        }
        int[] dstates = this.udFlabellumList.get(this.udFlabellum);
        if (dstates == null || dstates.length != 2) {
            return -1;
        }
        return dstates[1];
    }

    /**
     * Returns -1 when the state reference was never set or has been cleared.
     */
    @JsonIgnore
    public int getLRFlabellumDirectState() {
        UDFLableumMode udf = getACCurModel();
        if (udf != null) {
            return udf.getLRFlabellumState();
        }
        return -1;
    }

    public int getUdFlabellum() {
        return this.udFlabellum;
    }

    public void setUdFlabellum(int udFlabellum) {
        this.udFlabellum = udFlabellum;
    }

    public List<int[]> getUdFlabellumList() {
        return this.udFlabellumList;
    }

    public void setUdFlabellumList(List<int[]> udFlabellumList) {
        this.udFlabellumList = udFlabellumList;
    }
}
