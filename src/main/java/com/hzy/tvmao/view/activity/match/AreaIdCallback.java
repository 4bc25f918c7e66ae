/*
 * Handles the area-id lookup. It hides the activity's progress, then stores the id in the
 * controller's shared spType field. It then requests that area's SP list through
 * AreaSpListCallback, which reads spType back later. A failed lookup goes straight to the
 * SpCallback's onError with the response message.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class AreaIdCallback extends BaseTask.LoadCallback<Integer> {
    final NewStbSpController control;
    final int typeCode;
    final int subType;
    final NewStbSpController.SpCallback callback;

    AreaIdCallback(NewStbSpController control, int typeCode, int subType, NewStbSpController.SpCallback callback) {
        this.control = control;
        this.typeCode = typeCode;
        this.subType = subType;
        this.callback = callback;
    }

    @Override
    public void onLoaded(ModelBean<Integer> result) {
        control.activity.hideProgress();
        if (result.isOk()) {
            //获取当前区域id成功，获取区域Sp列表
            control.spType = result.getData();
            Log.d("NewStbSpControl", "获取的areaid是:" + control.spType);

            // Passing this lets the nested callback reach both callback and control without
            // copying them.
            control.requestSpList(control.spType, typeCode, subType,
                    new AreaSpListCallback(this));
        } else {
            //区域id获取失败
            callback.onError(result.getRespMsg());
        }
    }
}
