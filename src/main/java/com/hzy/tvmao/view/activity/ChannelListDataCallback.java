/*
 * Receives the channel-list result and applies it in order. It hides the progress frame, stores
 * the returned map of playing programs on the activity, redraws the list, and ends the
 * pull-to-refresh animation.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

import java.util.HashMap;

class ChannelListDataCallback implements BaseTask.ResultCallback {

    final ChannelListActivity activity;

    ChannelListDataCallback(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public void onResult(ModelBean model) {
        activity.progressFrame.setVisibility(View.INVISIBLE);
        // Must be assigned before the notifyDataSetChanged call below so that the adapter's redraw
        // reads the new map.
        activity.playingPrograms = (HashMap) model.getData();
        activity.adapter.notifyDataSetChanged();
        activity.refreshListView.onRefreshComplete();
    }
}
