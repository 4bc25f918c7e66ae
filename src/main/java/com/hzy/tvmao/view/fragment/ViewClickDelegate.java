/*
 * Forwards clicks to the owner's onViewClicked hook and ignores its boolean result; the base
 * fragment's hook does nothing.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class ViewClickDelegate implements View.OnClickListener {

    final RemoterBaseFragment owner;

    ViewClickDelegate(RemoterBaseFragment remoterBaseFragment) {
        this.owner = remoterBaseFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.onViewClicked(v);
    }
}
