/*
 * On a successful result, stores the returned list as the activity's channels, sorts it in its
 * natural order and shows it in the adapter. A failed result changes nothing.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

import java.util.Collections;
import java.util.List;

class ChooseChannelDataSortListener implements BaseTask.ResultCallback {

    final ChooseChannelActivity activity;

    ChooseChannelDataSortListener(ChooseChannelActivity chooseChannelActivity) {
        this.activity = chooseChannelActivity;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        if (modelBean.isOk()) {
            this.activity.channels = (List) modelBean.getData();
            // Sorts in place, so the list held in activity.channels and the list handed to the
            // adapter are both in sorted order; the elements must be Comparable.
            Collections.sort(this.activity.channels);
            this.activity.adapter.replaceAll(this.activity.channels);
        }
    }
}
