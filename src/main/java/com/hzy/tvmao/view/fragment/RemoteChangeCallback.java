/*
 * Handles the result of a remote-list request made by RemoteMatcher. The progress indicator is
 * hidden first for every result. A failed request gets one tip toast, while a missing or empty id
 * list gets a different tip. Otherwise the ids go into a new, cleared RemoteCodeSet on the
 * matcher, the list is stored in RemoteSession, and openTestDevice starts testing.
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

class RemoteChangeCallback implements BaseTask.ResultCallback {
    final RemoteMatcher owner;

    RemoteChangeCallback(RemoteMatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean bean) {
        owner.hideProgress();
        if (bean.isOk()) {
            RemoteList remoteList = (RemoteList) bean.getData();

            // A null list and an empty rids list get the same tip.
            if (remoteList == null || remoteList.rids.size() == 0) {
                DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_remotechange_tip), Toast.LENGTH_SHORT);
            } else {
                owner.matchTask = new RemoteCodeSet(remoteList.rids, 1);
                owner.matchTask.clear();
                RemoteSession.getInstance().remoteList = remoteList;
                owner.openTestDevice();
            }

        } else {
            DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_remotefragment_tip), Toast.LENGTH_SHORT);
        }
    }
}
