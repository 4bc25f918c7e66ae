/*
 * Handles the retry button in ProgramFragment's error view. If a panel listener is set, it
 * switches back to CONTENT and calls loadDefaultPannel; otherwise the click only logs.
 */
package com.hzy.tvmao.g.remote;

import android.view.View;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.view.widget.MultiStateView;

class RetryClickListener implements View.OnClickListener {
    final ProgramFragment fragment;

    RetryClickListener(ProgramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug("onRefresh");
        if (fragment.listener != null) {
            fragment.stateView.setViewState(MultiStateView.ViewState.CONTENT);
            fragment.listener.loadDefaultPannel();
        }
    }
}
