/*
 * Handles the reply to a posted comment for CommentsFragment by its itemId. 0 means failure, shown
 * with itemName or a generic message. 1 means success: the input is cleared, paging resets, the
 * badge goes up by one and comments reload. Any other id shows itemName.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.DetailsContainerActivity;
import com.seldeno.app.R;

class VoteResultCallback implements BaseTask.ResultCallback {
    final CommentsFragment owner;

    VoteResultCallback(CommentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean data) {
        if (data.isOk() && data.getData() != null) {
            IdName rst = (IdName)data.getData();
            if (rst.itemId == 0) {
                String msg = rst.itemName;
                // An empty itemName falls back to the generic failure string.
                if (!"".equals(msg)) {
                    DialogUtils.showToast(msg);
                } else {
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_fail));
                }
            } else if (rst.itemId == 1) {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_suc));
                owner.commentEdit.setText("");
                // Resetting pageIndex to 0 makes CommentListCallback replace the list and scroll
                // to the top.
                owner.pageIndex = 0;
                ((DetailsContainerActivity) owner.getActivity()).updateCommentBadge("addone", 0);
                owner.loadComments();

            } else {
                DialogUtils.showToast(rst.itemName);
            }
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }
}
