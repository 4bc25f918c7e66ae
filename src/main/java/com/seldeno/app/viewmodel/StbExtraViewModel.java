/*
 * Keeps which TV a set-top box is bound to, both in bindedTvLD and in the box's StbExtra row in
 * the local database. Each mutator hands its work to KKTask.post and reports back through
 * postValue. Observers, and getCurBindTvid, see a change only after that value is delivered.
 */
package com.seldeno.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.task.KKTask;

public class StbExtraViewModel extends ViewModel {
    /**
     * Holds the bound TV device, or null after unBindTv or while no lookup has delivered.
     */
    public MutableLiveData<UserDevice> bindedTvLD = new MutableLiveData<>();

    public void getBindTv(final int tvid) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                bindedTvLD.postValue(RemoteControl.getDeviceSync(tvid));
            }
        });
    }

    public int getCurBindTvid() {
        // Gives -1 while the value is null; since postValue delivers later, a call right after
        // getBindTv or updateStbExtra can still see the old value.
        return bindedTvLD.getValue() != null ? bindedTvLD.getValue().getDid() : -1;
    }

    public void unBindTv(final UserDevice bindTv) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                // Requires the passed device to already have a StbExtra; -1 is the same no-binding
                // value getCurBindTvid returns.
                bindTv.getStbExtra().setBindTvDid(-1);
                KKDataBase.getInstance().getStbExtraDao().updateStbExtra(bindTv.getStbExtra());
                bindedTvLD.postValue(null);
            }
        });
    }

    public void updateStbExtra(final int tvDid, final UserDevice curStb) {
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                // 获取device
                bindedTvLD.postValue(RemoteControl.getDeviceSync(tvDid));

                if (curStb.getStbExtra() == null) {
                    // create one
                    curStb.setStbExtra(new StbExtra());
                    curStb.getStbExtra().setBindTvDid(tvDid);
                    curStb.getStbExtra().setDid(curStb.getDid());
                    // The new row is linked to the box by its did, and the insert id, narrowed to
                    // int, is kept as extid on the in-memory record.
                    long insertId = KKDataBase.getInstance().getStbExtraDao().saveStbExtra(curStb.getStbExtra());
                    curStb.getStbExtra().setExtid((int) insertId);
                    LogUtil.d("save tvid");

                } else {
                    // update it
                    curStb.getStbExtra().setBindTvDid(tvDid);
                    KKDataBase.getInstance().getStbExtraDao().updateStbExtra(curStb.getStbExtra());
                    LogUtil.d("update tvid");
                }
            }
        });
    }

}
