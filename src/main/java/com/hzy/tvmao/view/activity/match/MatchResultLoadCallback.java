package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.seldeno.app.R;

/**
 * 匹配结果的回调
 */
class MatchResultLoadCallback extends RemoteMatcher.MatchListener<MatchResultBean> {
    final MatchResultActivity activity;

    MatchResultLoadCallback(MatchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the result for later lookups by pager index, then fills the pager. pendingResult must
     * be set before any confirm click reads it.
     */
    @Override
    public void onMatchResult(boolean isSuccess, String err, MatchResultBean result) {
        Log.d("ListResultActiviy", "onCallback: " + isSuccess + "," + err);
        if (result == null) {
            return;
        }
        MatchResultActivity.pendingResult = result;
        activity.adapter.setItems(result.getControllers());
        activity.adapter.notifyDataSetChanged();

        // The count comes from the adapter after setItems, less the trailing help page, so it
        // matches the number of result pages.
        activity.notMyButton.setText(String.format(activity.getString(R.string.all_above_is_not), activity.adapter.getCount() - 1));
    }


    @Override
    public void onProgress(int current, int total, String err) {

    }
}
