/*
 * Adapts a raw SP-list response for a ResultCallback by replacing the bean's list data with an
 * SpList wrapping it, then forwarding that bean.
 */
package com.hzy.tvmao.view.activity.match;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.SpList;

import java.util.List;

class SpListResultCallback extends BaseTask.LoadCallback {
    final NewStbSpController control;
    final BaseTask.ResultCallback callback;

    SpListResultCallback(NewStbSpController control, BaseTask.ResultCallback callback) {
        this.control = control;
        this.callback = callback;
    }

    @Override
    public void onLoaded(ModelBean result) {
        //将列表包装成SpList
        List<SpList.Sp> list = (List<SpList.Sp>) result.getData();
        SpList spList = new SpList();
        spList.spList = list;
        // The bean is changed even when callback is null; the cast is unchecked, so wrong element
        // types fail only when read.
        result.setData(spList);

        if (callback != null) {
            callback.onResult(result);
        }
    }
}
