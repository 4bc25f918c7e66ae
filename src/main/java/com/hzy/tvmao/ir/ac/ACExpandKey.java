package com.hzy.tvmao.ir.ac;

import java.util.ArrayList;
import java.util.List;

/**
 * An extra AC key (sleep, light, left/right wind, ...) with its states 0..stateCount-1. A key with
 * one state only sends (it has no state to show); state 0 of a closable key means "off". The key
 * is usable only while the AC is on and in one of its supported modes.
 */
public class ACExpandKey implements java.io.Serializable {
    private int fid;
    private int stateCount = 2;
    private boolean supportClose = true;
    private int curState;
    private List<Integer> supportModelList = new ArrayList<>();

    public ACExpandKey() {
    }

    public ACExpandKey(int fid, int stateCount, List<Integer> supportModelList) {
        this.fid = fid;
        this.stateCount = Math.max(1, stateCount);
        this.supportModelList = supportModelList;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getCurState() {
        return curState;
    }

    public void setCurState(int curState) {
        this.curState = curState;
    }

    public int getStateCount() {
        return stateCount;
    }

    public void setStateCount(int stateCount) {
        this.stateCount = stateCount;
    }

    public boolean isSupportClose() {
        return supportClose;
    }

    public void setSupportClose(boolean supportClose) {
        this.supportClose = supportClose;
    }

    public List<Integer> getSupportModelList() {
        return supportModelList;
    }

    public boolean keyIsSingleState() {
        return stateCount == 1;
    }

    public boolean keyIsManyState() {
        return stateCount > 2;
    }

    public boolean keyIsSupportClose() {
        return supportClose && stateCount > 1;
    }

    public boolean isClosed() {
        return keyIsSupportClose() && curState == 0;
    }

    public boolean canUse(int power, int modelType) {
        return power == ACStateV2.POWER_ON && supportModelList.contains(modelType);
    }

    /** The state to send, -1 when the key can't be used now. */
    public int getExpandKeyState(int power, int modelType) {
        return canUse(power, modelType) ? curState : -1;
    }

    /** Steps to the next state, back to 0 after the last. */
    public void changeState() {
        curState = (curState + 1) % stateCount;
    }

    public void changeToTargetState(int state) {
        if (state >= 0 && state < stateCount) {
            curState = state;
        }
    }
}
