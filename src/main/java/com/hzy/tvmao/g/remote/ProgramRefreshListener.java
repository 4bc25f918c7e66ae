/*
 * Forwards a pull-to-refresh gesture on ProgramFragment's list to the panel listener's
 * loadDefaultPannel; if no listener is set, the gesture starts no load.
 */
package com.hzy.tvmao.g.remote;

import android.widget.ListView;

import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;

class ProgramRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ProgramFragment fragment;

    ProgramRefreshListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.listener != null) {
            fragment.listener.loadDefaultPannel();
        }
    }
}
