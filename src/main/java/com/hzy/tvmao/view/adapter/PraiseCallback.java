/*
 * Handles the server's reply to a praise request for one comment. Only an ok reply with data is
 * read, as an IdName. itemId 0 toasts the server's message, or a generic failure text when that is
 * empty. itemId 1 adds one to the local count and redraws. Any other id or a failed reply changes
 * nothing.
 */
package com.hzy.tvmao.view.adapter;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

class PraiseCallback implements BaseTask.ResultCallback {
    final CommentListAdapter adapter;
    final CommentListData.CommentItemData item;

    PraiseCallback(CommentListAdapter adapter, CommentListData.CommentItemData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResult(ModelBean mo) {
        if (mo.isOk() && mo.getData() != null) {
            IdName pairData = (IdName) mo.getData();
            if (pairData.itemId == 0) {
                if (!TextUtils.isEmpty(pairData.itemName)) {
                    DialogUtils.showToast(pairData.itemName);
                } else {
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_showdialog_fail));
                }
            } else if (pairData.itemId == 1) {
                // The count is raised locally instead of reloading comments, so 12 shows as 13
                // right away.
                item.upnum++;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
