/*
 * Saves the edited lineup locally, uploads it when the edit state is 2 and a refresh was
 * requested, then posts ActivityFinisher to close the editor.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.request.LineupManager;

class ChannelSaveTask implements Runnable {
    final ChannelListEditorActivityV2 activity;
    final boolean refresh;

    ChannelSaveTask(ChannelListEditorActivityV2 activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        activity.saveLocalLineup();
        // Hiding a channel sets state 1, which only saves locally; a confirmed deletion sets 2.
        if (2 == activity.editState && refresh) {
            int type = com.hzy.tvmao.ir.DeviceManager.getInstance().getOrCreateDevice().getType();
            LineupManager.getInstance().postLocalLineupToServer(type, (LineupManager.ResultCallback) null);
        }
        AppExecutor.postToMain(new ActivityFinisher(this));
    }
}
