/*
 * A long press shows a toast with the remote id of the remoter's current item; returning true
 * consumes the press so no click follows.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class RemoteIdLongClickListener implements View.OnLongClickListener {
    final TestACIRActivity activity;

    RemoteIdLongClickListener(TestACIRActivity testaciractivity) {
        activity = testaciractivity;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtils.showToast("the remoteId is " + activity.remoter.getCurrentItem().getRemoteId());
        return true;
    }
}
