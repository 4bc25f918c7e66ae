/*
 * Contract shared by the remote-matching view models, plus the common save step and the two value
 * types they post. persistMatchedRemote runs as a KKTask background job. It fetches the chosen
 * rid's IR data synchronously, then either creates and saves a new device or updates an existing
 * one. Finally it posts the resulting device to the model's addedDevice LiveData.
 */
package com.seldeno.app.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.MatchType;
import com.hzy.tvmao.interf.ISyncRequest;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.NullResult;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.SDKTaskManager;

import java.util.ArrayList;
import java.util.List;

public interface BaseRemoteModel {
    static void persistMatchedRemote(BaseRemoteModel model,@NonNull String name, @NonNull DType dtype, @NonNull String rid, int brandId, @Nullable String brandName, @Nullable UserDevice deviceToModify) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {

                ISyncRequest<IrDataList> mReq = new ISyncRequest<IrDataList>();
                IrControl.getIRDataById(rid, dtype.dtype, brandId, mReq);
                if (mReq.isSuccess()) {
                    IrDataList irlist = mReq.getData();
                    // Only the first IR data entry is saved. The key groups come from the list's
                    // JSON and are converted to the app's own group type.
                    IrData irData = irlist.getIrDataList().get(0);
                    ArrayList<MyKeyGroup> keyGroups = DataConvUtil.irKeyGroupToMy(irlist.keyGroupsJSON);

                    UserDevice device;
                    // A null deviceToModify means a new device: the name, type, brand, subtype and
                    // the areaId and spId from dtype are stored, and the match is reported to
                    // KookongSDK. For an update only the IR data and key groups are passed, so the
                    // name and brand arguments have no effect there.
                    if (deviceToModify == null) {
                        device = new UserDevice();
                        device.setName(name);
                        device.setDtype(dtype.dtype);
                        device.setBrandId(brandId);
                        device.setBrandName(brandName);
                        device.setSubtype(dtype.subtype);

                        StbExtra extra = new StbExtra();
                        extra.setAreaid(dtype.areaId);
                        extra.setSpid(dtype.spId);
                        device = RemoteControl.saveDeviceSync(device, irData, keyGroups, extra);

                        KookongSDK.reportMatchSuccess(MatchType.SingleKeyTest,
                                dtype.dtype, irData.rid, brandId,
                                dtype.areaId,dtype.spId, new NullResult());
                    } else {
                        device = RemoteControl.updateDeviceSync(deviceToModify, irData, keyGroups);
                    }
                    if (model != null) {
                        // postValue is used because this runs on the background task. If model is
                        // null, the device is still saved but no one is notified.
                        model.getAddedDeviceLD().postValue(device);
                    }
                } else {
                    // On failure nothing is posted to any LiveData; only a toast with the
                    // request's message and error code appears.
                    TipsUtil.toast("获取码失败：" + mReq.getMsg() + ",code:" + mReq.getErrCode());
                }
            }
        });
    }

    void setTaskManager(SDKTaskManager taskManager);

    MutableLiveData getAddedDeviceLD();

    MutableLiveData getAllRidsLoadedLD();

    IrInfo getCurTestKeyIrData();

    void getIrDataByPreRids(int dtype, int brandId, List<Integer> allRids, int maxFetchCount);

    MutableLiveData getKeyChangeLD();

    MutableLiveData getMatchErrLD();

    MutableLiveData getMatchedLD();

    MutableLiveData getNotMatchedLD();

    boolean isUserPowerConfirmed();

    void lastKey();

    void nextKey();

    void no();

    void powerNo();

    void powerYes();

    // 生成 UserDevice 并存储
    void saveMatchRemote(@NonNull String name, @NonNull DType dtype, @NonNull String rid, int brandId, @Nullable String brandName, @Nullable UserDevice deviceToModify);

    void yes();

    /**
     * Posted on keyChange. In AddAcModel, curIndex and size refer to the candidate rid and the rid
     * count; in AddRemoteModel, they refer to the key's position within the current group and that
     * group's size. rids carries the rid string of the key's source.
     */
    public static class KeyInfo {
        public final int curIndex;
        public final String curKeyName;
        public final int size;
        public final int fid;
        public final  String rids;

        public KeyInfo(int curIndex, String curKeyName, int size, int fid,String rids) {
            this.curIndex = curIndex;
            this.curKeyName = curKeyName;
            this.size = size;
            this.fid = fid;
            this.rids=rids;
        }
    }

    /**
     * Signal for the current test key: carrier frequency fre and the pulse or pattern string, as
     * built by getCurTestKeyIrData.
     */
    public static class IrInfo {
        public final int fre;
        public final String pulse;
        public final int fid; // self fid 用于和当前测试的键名对照
        public final String rids;

        public IrInfo(int fre, String pulse, int fid,String rids) {
            this.fre = fre;
            this.pulse =pulse;
            this.fid = fid;
            this.rids=rids;
        }
    }
}
