/*
 * Receives channel data loaded for the choose-channel screen. When the result holds ChannelData,
 * it passes it through the activity's filter, replaces the adapter's contents, clears the
 * selection and redraws; any other result is ignored.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.ChannelData;

import java.util.List;

class ChooseChannelDataListener implements BaseTask.ResultCallback {

    final ChooseChannelActivity activity;

    ChooseChannelDataListener(ChooseChannelActivity chooseChannelActivity) {
        this.activity = chooseChannelActivity;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        if (modelBean.getData() instanceof ChannelData) {
            ChannelData channelData = (ChannelData) modelBean.getData();
            List list = activity.filterChannels(channelData);
            activity.adapter.replaceAll(list);
            // -1 means no row is selected, so a selection from the previous contents does not
            // carry over to the new list.
            activity.adapter.setSelectedIndex(-1);
            activity.refreshView();
        }
    }
}
