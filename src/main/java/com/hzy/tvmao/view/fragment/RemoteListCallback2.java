/*
 * Receives the set-top-box remote list loaded for a RemoteMatcher. It hides the matcher's progress
 * dialog, then either shows a tip toast when the request failed or the list is empty, or builds a
 * RemoteCodeSet from the list's ids, stores the list in the shared RemoteSession and opens the
 * device test screen.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.g.remote.RemoteCodeSet;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.RemoteList;

class RemoteListCallback2 implements BaseTask.ResultCallback {

    final RemoteMatcher owner;

    RemoteListCallback2(RemoteMatcher remoteMatcher) {
        this.owner = remoteMatcher;
    }

    @Override
    public void onResult(ModelBean refreshType) {
        // Dismissed first so the dialog closes on every outcome, success or failure.
        this.owner.hideProgress();
        if (refreshType.isOk()) {
            RemoteList list = (RemoteList) refreshType.getData();
            // A null list and a list with zero rids are both treated as no result.
            if (list == null || list.rids.size() == 0) {
                DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_remotechange_tip),Toast.LENGTH_SHORT);
            } else {
                this.owner.matchTask = new RemoteCodeSet(list.rids, 1);
                this.owner.matchTask.clear();
                RemoteSession session = RemoteSession.getInstance();
                // The session is filled before openTestDevice starts the next activity.
                session.remoteList = list;
                this.owner.openTestDevice();
            }
        } else {
            DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_remotefragment_tip),Toast.LENGTH_SHORT);
        }
    }
}
