package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

/**
 * The panel's IR data was reloaded (the reset task's result itself is empty): the fragment reads
 * the data from the panel and binds its keys again.
 */
class WaterHeaterPannelCallback implements BaseTask.ResultCallback {
    final WaterHeaterRemoteFragment fragment;

    WaterHeaterPannelCallback(WaterHeaterRemoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ModelBean result) {
        fragment.irData = fragment.irPannel.getIrData();
        if (fragment.getActivity() != null) {
            fragment.initViews();
        }
    }
}
