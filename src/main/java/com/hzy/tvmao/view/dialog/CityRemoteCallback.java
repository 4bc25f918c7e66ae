/*
 * Runs after the lineup for the located area is fetched and saved. It ignores the result bean and
 * hands the location, plus the save parameters held by its LocationReceiver, to the dialog's
 * onSaveFinished.
 */
package com.hzy.tvmao.view.dialog;

import com.baidu.location.BDLocation;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class CityRemoteCallback implements BaseTask.ResultCallback {
    final LocationReceiver owner;
    final BDLocation location;

    CityRemoteCallback(LocationReceiver locationReceiver, BDLocation bdLocation) {
        owner = locationReceiver;
        location = bdLocation;
    }

    @Override
    public void onResult(ModelBean bean) {
        owner.owner.onSaveFinished(owner.index, location, owner.data, owner.province, owner.city,
                owner.district, owner.pulse, owner.fre);
    }
}
