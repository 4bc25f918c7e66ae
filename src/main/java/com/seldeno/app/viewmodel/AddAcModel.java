/*
 * Drives a step-by-step test of air-conditioner remote candidates. A list of remote ids is loaded,
 * the IR data of one id at a time is fetched, and the user is asked to confirm a fixed sequence of
 * function keys on it. Each confirmed key advances the sequence, and after the last one the id is
 * posted to matched. A rejection or nextKey moves to the next id and restarts the sequence, while
 * lastKey moves back. getCurTestKeyIrData builds the signal for the current id and key, either
 * from stored pulses or through a stateful AC code manager.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.MyApp;
import com.seldeno.app.constants.AcActionMapper;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.constants.ConstsFname;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.SDKTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddAcModel extends ViewModel implements BaseRemoteModel {

    private final static int ERR_GET_IRDATA = 2;
    public static final int ERR_GET_ALL = 1;

    private int curKeyIndex;
    private IrData curTestIrData;
    private RemoteList remoteList;
    private SDKTaskManager taskManager;
    private KKACManagerV2 kkacManagerV2;
    private int brandId = -1;
    /**
     * -1 until powerYes or powerNo is called, then 1 or 0. In this class the answer is only
     * recorded and starts no loading.
     */
    private int userPowerState = -1;
    /**
     * Function ids tested in this order for every candidate. curKeyIndex points into this list, so
     * its size of four decides when a candidate counts as matched.
     */
    private final List<Integer> fidSerialList = Arrays.asList(1, 2, 3, 5);
    private MutableLiveData keyChange = new MutableLiveData();
    private MutableLiveData allRidsLoaded = new MutableLiveData();
    private MutableLiveData matched = new MutableLiveData();
    private MutableLiveData notMatched = new MutableLiveData();
    private MutableLiveData matchErr = new MutableLiveData();
    private MutableLiveData addedDevice = new MutableLiveData();
    /**
     * Index into remoteList.rids of the candidate under test, -1 until the first load.
     */
    private int curIndex = -1;

    private String getFNameStringByFid(int fid) {
        int acFNameByFid = ConstsFname.getAcFNameByFid(fid);
        return MyApp.getContext().getResources().getString(acFNameByFid);
    }

    /**
     * An index outside the rid list is only logged and no LiveData fires. Otherwise that candidate
     * becomes current, its IR data is loaded, and testing restarts at the first key of the sequence.
     */
    private void switchTestIrData(int curIndex) {
        if (curIndex >= remoteList.rids.size() || curIndex < 0) {
            LogUtil.e("switchTestIrData: 越界:" + this.curIndex);
            return;
        }

        // Set before the request returns, so getCurTestIndex already reports the new candidate
        // while curTestIrData still holds the previous one.
        this.curIndex = curIndex;
        IrControl.getIRDataById(remoteList.rids.get(curIndex) + "", ConstsDeviceType.AC, brandId, new KKRequestListener<IrDataList>(taskManager) {
            @Override
            public void onSuccess(String msg, IrDataList result) {
                // Only the first entry of the result is used. The AC manager is dropped so
                // getCurTestKeyIrData rebuilds it from this rid's data instead of reusing the
                // previous candidate's state.
                curTestIrData = result.getIrDataList().get(0);
                kkacManagerV2 = null;
                switchTestKey(0);
            }
        });
    }

    /**
     * keyIndex is an index into fidSerialList. Indexes 0 to 3 post a KeyInfo for that function.
     * Index 4 or more posts the current rid as matched; for example, yes() at index 3
     * calls this with 4.
     */
    private void switchTestKey(int keyIndex) {

        if (keyIndex >= fidSerialList.size()) {
            matched.setValue(curTestIrData.rid + "");
        } else {
            this.curKeyIndex = keyIndex;
            int fid = fidSerialList.get(keyIndex);
            String fNameStringByFid = getFNameStringByFid(fid);
            keyChange.setValue(new KeyInfo(curIndex, fNameStringByFid, remoteList.rids.size(), fid, curTestIrData.rid + ""));
        }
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
        return remoteList.rids.size();
    }

    public int getCurTestIndex() {
        return curIndex;
    }

    @Override
    public IrInfo getCurTestKeyIrData() {
        int fid = fidSerialList.get(curKeyIndex);
        // Type 1 data carries a raw pulse per key, looked up by fid. If that key is absent the
        // method falls through and returns null, as it does for any type other than 1 or 2.
        if (curTestIrData.type == 1) {
            IrData.IrKey irKeyById = IrUtil.getIrKeyById(fid,curTestIrData);
            if (irKeyById != null) {
                return new IrInfo(curTestIrData.fre, irKeyById.pulse, fid, curTestIrData.rid + "");
            }
        } else if (curTestIrData.type == 2) {
            // The manager is created once per candidate from an empty state string and then reused. Each mapped
            // action therefore changes the same state across calls.
            if (kkacManagerV2==null) {
                kkacManagerV2 = new KKACManagerV2();
                kkacManagerV2.initIRData(curTestIrData.rid,curTestIrData.exts,curTestIrData.keys);
                kkacManagerV2.setACStateV2FromString("");
            }
            AcActionMapper.map(fid, kkacManagerV2);
            String acirPattern = kkacManagerV2.getACIRPattern();
            return new IrInfo(curTestIrData.fre, acirPattern, fid, curTestIrData.rid + "");
        }
        return null;
    }

    public String getCurTestKeyName() {
        if (curKeyIndex < 0) return null;
        int fid = fidSerialList.get(curKeyIndex);
        return getFNameStringByFid(fid);
    }

    @Override
    public void getIrDataByPreRids(int dtype, int brandId, List<Integer> allRids, int maxFetchCount) {
        // brandId is kept for the per-candidate IR requests. The rids are copied into a new list,
        // so later changes to the caller's list don't reach the test.
        this.brandId = brandId;
        RemoteList remoteList = new RemoteList();
        remoteList.rids = new ArrayList<>(allRids);
        getIrDataByPreRids(dtype, remoteList);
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

    @Override
    public boolean isUserPowerConfirmed() {
        return userPowerState != -1;
    }

    @Override
    public void lastKey() {
        // Moves to the previous candidate; at index 0 the call passes -1, which switchTestIrData
        // rejects.
        switchTestIrData(curIndex - 1);
    }

    @Override
    public void nextKey() {
        // Behaves like no(): the next candidate is loaded and the key sequence restarts.
        switchTestIrData(curIndex + 1);
    }

    @Override
    public void no() {
        // A rejected key discards the whole candidate, not just the key. With 3 rids and curIndex
        // 2 the call passes 3, and nothing further is posted.
        switchTestIrData(curIndex + 1);
    }

    @Override
    public void powerNo() {
        userPowerState = 0;
    }

    @Override
    public void powerYes() {
        userPowerState = 1;
    }

    @Override
    public void saveMatchRemote(String name, DType dtype, String rid, int brandId, String brandName, UserDevice deviceToModify) {
        BaseRemoteModel.persistMatchedRemote(this, name, dtype, rid, brandId, brandName, deviceToModify);
    }

    @Override
    public void setTaskManager(SDKTaskManager taskManager) {
        this.taskManager = taskManager;
    }

    @Override
    public void yes() {
        // Confirming a key never changes the candidate; only the key position advances.
        switchTestKey(this.curKeyIndex + 1);
    }

    private void getIrDataByPreRids(int dtype, RemoteList remoteList) {
        // Posts 1 as soon as the rid list is received, before any IR data is fetched, then starts
        // with the first candidate.
        allRidsLoaded.setValue(ERR_GET_ALL);
        this.remoteList = remoteList;
        switchTestIrData(0);
    }
}
