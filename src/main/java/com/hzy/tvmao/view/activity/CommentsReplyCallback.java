/*
 * Merges a page of replies into CommentsDetialActivity's replyData after dismissing its loading
 * dialog, then advances the activity's offset and sets which pull directions the refresh list
 * allows. When reloadFlag is 1 the list is cleared first, so the page replaces the old entries
 * instead of being appended to them. On failure it shows a toast. Both paths end the
 * pull-to-refresh.
 */
package com.hzy.tvmao.view.activity;

import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.seldeno.app.R;
import com.seldeno.app.data.ReplyListData;

class CommentsReplyCallback implements BaseTask.ResultCallback {
    final CommentsDetialActivity detailsActivity;
    final int reloadFlag;

    CommentsReplyCallback(CommentsDetialActivity activity, int flag) {
        detailsActivity = activity;
        reloadFlag = flag;
    }

    @Override
    public void onResult(ModelBean result) {
        this.detailsActivity.loadingDialog.dismiss();
        int total = 0;
        if (result.isOk()) {
            if (result.getData() != null) {
                ReplyListData replylist = (ReplyListData) result.getData();
                total = replylist.total;
                // An empty page leaves the existing list and the adapter untouched, even when
                // reloading.
                if (0 < replylist.list.size()) {
                    if (1 == this.reloadFlag) {
                        detailsActivity.replyData.list.clear();
                    }
                    detailsActivity.replyData.list.addAll(replylist.list);
                    detailsActivity.replyAdapter.setData(detailsActivity.replyData, total);
                }
            }
            // The offset moves by a fixed 10 on every successful reply, whether or not any replies
            // came back.
            this.detailsActivity.offset += 10;
            // total stays 0 when the data was null. For example, with pageThreshold 10, a total of
            // 5 allows only pull from start, while a total of 10 or more also allows pulling from
            // the end.
            if (total < this.detailsActivity.pageThreshold) {
                this.detailsActivity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.detailsActivity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            this.detailsActivity.refreshListView.onRefreshComplete();
        } else {
            Toast.makeText(this.detailsActivity, TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail), Toast.LENGTH_LONG).show();
            this.detailsActivity.refreshListView.onRefreshComplete();
        }
    }
}
