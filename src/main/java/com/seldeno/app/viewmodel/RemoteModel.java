/*
 * Loads one saved device by id, and fetches IR data for a brand's remote ids in two steps.
 * getIrDataByBrand obtains the full rid list from KookongSDK and hands it to getIrDataByPreRids.
 * That method publishes the count and the rids beyond the fetch limit, then the fetched IR data or
 * an error message.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.model.control.IrControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.SDKTaskManager;

import java.util.ArrayList;
import java.util.List;

public class RemoteModel extends ViewModel {
    public MutableLiveData LDdevice = new MutableLiveData();
    public MutableLiveData LDirDataList = new MutableLiveData();
    public MutableLiveData LDirDataCount = new MutableLiveData();
    public MutableLiveData errLD = new MutableLiveData();
    public MutableLiveData LDRestRids = new MutableLiveData();
    private SDKTaskManager taskManager;

    public void getDevice(final int did) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                LDdevice.postValue(RemoteControl.getDeviceSync(did));
            }
        });
    }

    public void getIrDataByBrand(final int dtype, final int brandId, final int dir, final int size, final int max) {
        KookongSDK.getAllRemoteIds(dtype, brandId, dir, size, new KKRequestListener<RemoteList>(this.taskManager) {
            @Override
            public void onFail(Integer errCode, String msg) {
                errLD.setValue(msg);
            }

            @Override
            public void onSuccess(String msg, RemoteList list) {
                getIrDataByPreRids(dtype, brandId, list.rids, max);
            }
        });
    }

    public void getIrDataByPreRids(final int dtype, final int brandId, final List<Integer> allRids, final int max) {
        // Example: 12 rids with max 5 post the last 7 as LDRestRids, post 12 as the count, and
        // fetch only the first 5. If dtype is AC, all 12 are fetched while the rest list is still
        // posted. A null list posts a count of 0 and fetches nothing, and a max at or above the
        // size posts no rest list.
        if (allRids != null && max < allRids.size()) {
            LDRestRids.setValue(new ArrayList<Integer>(allRids.subList(max, allRids.size())));
        }
        if (allRids == null) {
            LDirDataCount.setValue(0);
            return;
        }
        LDirDataCount.setValue(allRids.size());
        // The selected rids are sent as one joined string in a single request.
        IrControl.getIRDataById(ListUtil.join(allRids.subList(0, dtype == ConstsDeviceType.AC ? allRids.size() : Math.min(allRids.size(), max))), dtype, brandId, new KKRequestListener<IrDataList>(taskManager) {
            @Override
            public void onFail(Integer errCode, String msg) {
                errLD.setValue(msg);
            }

            @Override
            public void onSuccess(String msg, IrDataList result) {
                LDirDataList.setValue(result);
            }
        });
    }

    public void setTaskManager(SDKTaskManager taskManager) {
        this.taskManager = taskManager;
    }
}
