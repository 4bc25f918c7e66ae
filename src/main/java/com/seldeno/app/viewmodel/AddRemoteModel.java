/*
 * Runs a single-key matching session through KKSingleMatchManager, with this model serving as its
 * result callback. getIrDataByPreRids stores the device type and rid list first, and then powerYes
 * or powerNo requests the first group of test keys. Each group arrives in onNextGroupKey, and the
 * user steps through its keys. yes reports the current key as working, while no moves to the next
 * key and, at the end of the group, reports the group as failing. Results come back through the
 * ISingleMatchResult callbacks as a new group, a match, no match or an error, and each is posted
 * to its LiveData.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.seldeno.app.R;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.task.SDKTaskManager;

import java.util.ArrayList;
import java.util.List;

public class AddRemoteModel extends ViewModel implements ISingleMatchResult, BaseRemoteModel {
    private final KKSingleMatchManager singleMatchManager;
    private SDKTaskManager manager;
    private RemoteList remoteList;//全部匹配的码库id列表
    private int dtype;
    private List<RcTestRemoteKeyV3> curTestGroup = new ArrayList<>();
    private int curTestIndex = 0;
    /**
     * -1 until the user answers the power question; 1 after powerYes, 0 after powerNo.
     */
    private int userPowerState = -1;

    private MutableLiveData keyChange = new MutableLiveData();
    private MutableLiveData allRidsLoaded = new MutableLiveData();
    private MutableLiveData matched = new MutableLiveData();
    private MutableLiveData notMatched = new MutableLiveData();
    private MutableLiveData matchErr = new MutableLiveData();
    private MutableLiveData addedDevice = new MutableLiveData();

    {
        singleMatchManager = new KKSingleMatchManager();
    }

    /**
     * Moves curTestIndex by dir inside the group and posts the new key. It returns false only when
     * dir points past an end, e.g. size 3 at index 2 with dir 1. A dir of 0 returns true without
     * moving.
     */
    private boolean switchTestKey(int dir) {
        if (dir > 0 && curTestIndex < curTestGroup.size() - 1
                || dir < 0 && curTestIndex > 0) {
            curTestIndex += dir;
            postIndexSizeKeyChange();
        } else if (dir != 0) {
            return false;
        }
        return true;
    }

    @Override
    public MutableLiveData getAddedDeviceLD() {
        return addedDevice;
    }

    @Override
    public MutableLiveData getAllRidsLoadedLD() {
        return allRidsLoaded;
    }

    public int getCurGroupSize() {
        return curTestGroup.size();
    }

    public int getCurTestIndex() {
        return curTestIndex;
    }

    @Override
    public IrInfo getCurTestKeyIrData() {
        RcTestRemoteKeyV3 testKey = getCurTestKey();
        if (testKey==null) return null;
        return new IrInfo(testKey.frequency, testKey.pulseData,
                testKey.functionId, testKey.remoteIds);
    }

    public String getCurTestKeyName() {
        RcTestRemoteKeyV3 key = getCurTestKey();
        if (key == null) return null;
        return key.displayName;
    }

    @Override
    public void getIrDataByPreRids(int dtype, int brandId, List<Integer> allRids, int maxFetchCount) {
        RemoteList list = new RemoteList();
        // The caller's list itself is stored, not a copy, so the trimming in the overload below
        // works on a view of it.
        list.rids=allRids;
        this.getIrDataByPreRids(dtype,list,maxFetchCount);
    }

    @Override
    public MutableLiveData getKeyChangeLD() {
        return keyChange;
    }

    @Override
    public MutableLiveData getMatchErrLD() {
        return matchErr;
    }

    @Override
    public MutableLiveData getMatchedLD() {
        return matched;
    }

    @Override
    public MutableLiveData getNotMatchedLD() {
        return notMatched;
    }

    public KKSingleMatchManager getSingleMatchManager() {
        return singleMatchManager;
    }

    @Override
    public boolean isUserPowerConfirmed() {
        return userPowerState != -1;
    }

    @Override
    public void lastKey() {
        switchTestKey(-1);
    }

    @Override
    public void nextKey() {
        switchTestKey(1);
    }

    @Override
    public void no() {
        if (!switchTestKey(1)) {
            // 当前组不动 又不可以往下切换 end
            singleMatchManager.groupKeyNotWork(curTestGroup, this);
        }
    }

    @Override
    public void onError() {
        TipsUtil.toast(R.string.getcode_failed);
        matchErr.setValue(1);
    }

    @Override
    public void onMatchedIR(String list) {
        matched.setValue(list);
    }

    @Override
    public void onNextGroupKey(List<RcTestRemoteKeyV3> list) {
        // A new group always restarts at its first key. An empty group leaves keyChange silent
        // because postIndexSizeKeyChange finds no key.
        curTestGroup = list;
        curTestIndex = 0;
        postIndexSizeKeyChange();
    }

    @Override
    public void onNotMatchIR() {
        notMatched.setValue(1);
    }

    @Override
    public void powerNo() {
        userPowerState = 0;
        // Requires getIrDataByPreRids to have run first, since it reads remoteList and dtype. The
        // rids are sent joined into one string, and the flag is true here but false in powerYes.
        singleMatchManager.getMatchKey(dtype, ListUtil.join(remoteList.rids), true, this);
    }

    @Override
    public void powerYes() {
        userPowerState = 1;
        singleMatchManager.getMatchKey(dtype, ListUtil.join(remoteList.rids), false, this);
    }

    @Override
    public void saveMatchRemote(String name, DType dtype, String rid, int brandId, String brandName, UserDevice deviceToModify) {
        BaseRemoteModel.persistMatchedRemote(this, name, dtype, rid, brandId, brandName, deviceToModify);
    }

    @Override
    public void setTaskManager(SDKTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void yes() {
        // Requires a non-empty group delivered by onNextGroupKey.
        singleMatchManager.keyIsWorking(curTestGroup.get(curTestIndex), this);
    }

    private RcTestRemoteKeyV3 getCurTestKey() {
        // Only the upper bound is checked, because switchTestKey decrements only from a positive
        // index.
        if (curTestIndex < curTestGroup.size()) {
            return curTestGroup.get(curTestIndex);
        }
        return null;
    }

    private void postIndexSizeKeyChange() {
        RcTestRemoteKeyV3 curKey = getCurTestKey();
        if (curKey != null) {
            keyChange.setValue(new KeyInfo(getCurTestIndex(),
                    curKey.displayName, getCurGroupSize(),
                    curKey.functionId,curKey.remoteIds));
        }
    }

    public void getIrDataByPreRids(int dtype, RemoteList remoteList, int maxFetchCount) {
        this.dtype = dtype;
        allRidsLoaded.setValue(1);
        // With a positive maxFetchCount, that many leading rids are skipped; e.g. 10 rids and max
        // 4 leave the 6 rids from index 4. With max or fewer rids, notMatched fires at once, yet
        // the list is still stored. Zero or less keeps all rids.
        if (maxFetchCount>0) {
            if (remoteList.rids.size()>maxFetchCount) {
                remoteList.rids = remoteList.rids.subList(maxFetchCount,remoteList.rids.size());
            } else {
                notMatched.setValue(1);
            }
        }
        this.remoteList = remoteList;
    }
}
