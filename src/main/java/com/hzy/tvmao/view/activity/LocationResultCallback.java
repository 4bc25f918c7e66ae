/*
 * Calls finishLearning on the activity reached through its listener whatever the lineup request
 * returns, because the bean is never read.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class LocationResultCallback implements BaseTask.ResultCallback {

    final LocationListener listener;

    LocationResultCallback(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ModelBean bean) {
        listener.activity.finishLearning();
    }
}
