/*
 * Handles the server result of replying to a comment and gives feedback only through toasts. A
 * failed result or one without data shows the generic text_stb_data_fail message. Otherwise the
 * itemId of the returned IdName picks the message, and only one outcome also empties the
 * fragment's comment box.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class CommentReplyCallback implements BaseTask.ResultCallback {
    final CommentsFragment owner;

    CommentReplyCallback(CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean result) {
        if ((!result.isOk()) || (result.getData() == null)) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        } else {
            IdName value = (IdName) result.getData();
            // itemId 0 shows the server's itemName, or the hffail string when itemName is empty.
            // itemId 1 shows the hfsuc string. Any other value shows itemName as given.
            if (value.itemId == 0) {
                if (!"".equals(value.itemName)) {
                    DialogUtils.showToast(value.itemName);
                } else {
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hffail));
                }
            } else if (value.itemId == 1) {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hfsuc));
                // The box is emptied only for itemId 1, so the typed text stays in place for every
                // other outcome.
                owner.commentEdit.setText("");
            } else {
                DialogUtils.showToast(value.itemName);
            }
        }
    }
}
