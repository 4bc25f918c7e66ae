/*
 * Receives the server result of a like request for one comment and acts on the returned IdName. An
 * itemId of 1 increments the comment's local upnum and redraws the adapter. Any other id shows a
 * toast, with a fallback message for id 0.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask.ResultCallback;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

//点赞
class LikeResultListener implements ResultCallback {

    final CommentListData.CommentItemData comment;
    final CommentListAdapter2 adapter;

    LikeResultListener(CommentListAdapter2 adapter, CommentListData.CommentItemData comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onResult(ModelBean result) {
        // A failed result, or one without data, is ignored, and no toast appears.
        if (result.isOk() && result.getData() != null) {
            IdName info = (IdName) result.getData();
            switch (info.itemId) {
                case 0:
                    // An empty itemName falls back to the text_showdialog_fail string; a null
                    // itemName is not equal to "" and is passed to the toast as is.
                    if (!"".equals(info.itemName)) {
                        DialogUtils.showToast(info.itemName);
                    } else {
                        DialogUtils.showToast(
                                TmApp.getInstance().getResources().getString(R.string.text_showdialog_fail));
                    }
                    break;
                case 1:
                    // Only the local copy is incremented, so the list shows the new count without
                    // refetching the comment.
                    comment.upnum++;
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    DialogUtils.showToast(info.itemName);
                    break;
            }
        }
    }
}
