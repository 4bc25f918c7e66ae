package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;

/**
 * Records the page key and result in static fields before adding the controllers. success is only
 * logged; a failed match has a null result and adds nothing.
 */
class ListMatchCallback extends RemoteMatcher.MatchListener<MatchResultBean> {
    final ListResultActiviy activity;
    final String pageKey;

    ListMatchCallback(ListResultActiviy activity, String pageKey) {
        this.activity = activity;
        this.pageKey = pageKey;
    }

    @Override
    public void onMatchResult(boolean success, String msg, MatchResultBean result) {
        Log.d("ListResultActiviy", "onCallback: " + success + "," + msg);
        ListResultActiviy.lastFileName = pageKey;
        ListResultActiviy.lastResult = result;
        if (result == null) {
            return;
        }
        activity.adapter.addAll(result.getControllers());
    }
}
