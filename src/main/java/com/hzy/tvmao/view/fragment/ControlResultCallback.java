/*
 * On task result, reloads the air purifier fragment's irData from its panel and ignores the
 * returned ModelBean.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class ControlResultCallback implements BaseTask.ResultCallback {
    final AirPurifierRemoteFragment fragment;

    ControlResultCallback(AirPurifierRemoteFragment airpurifierremotefragment) {
        fragment = airpurifierremotefragment;
    }

    @Override
    public void onResult(ModelBean modelbean) {

        fragment.irData = fragment.pannel.getIrData();
    }
}
