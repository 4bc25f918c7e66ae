/*
 * Sends a reply to one comment using the text in the detail activity's input field. It first
 * checks the result of DialogHelper's registration check and stops there when that returns true.
 * Otherwise it restores the edit state and takes one of two paths, chosen by the activity's
 * replyingToUser flag: a reply to the comment itself, or a reply addressed to a user, which also
 * passes the activity's tid. After a successful submit it clears the input, restores the hint and
 * resets the reply paging state; empty input only shows a toast.
 */
package com.hzy.tvmao.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.DialogHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentsDetialActivity detailActivity;
    final CommentListData.CommentItemData commentItem;

    CommentSubmitClickListener(CommentsDetialActivity commentsDetialActivity,
                               CommentListData.CommentItemData commentItem) {
        this.detailActivity = commentsDetialActivity;
        this.commentItem = commentItem;
    }

    @Override
    public void onClick(View v) {
        // When this returns true the click ends here, with nothing submitted, cleared or reset.
        if (DialogHelper.create()
                .showRegisterIfNeeded(detailActivity,
                        TmApp.getInstance().getResources().getString(R.string.content_text_need_nickname))) {
            return;
        }
        detailActivity.restoreEditState(false, detailActivity.replyType);
        if (!detailActivity.replyingToUser) {
            // The text is trimmed before the check, so input of only spaces counts as empty and
            // gets the toast; the user-reply branch below checks the untrimmed text instead.
            String content = detailActivity.contentEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {

                // The empty last argument separates this from the user-reply branch, which passes
                // tid in that position.
                detailActivity.submitReply(
                        detailActivity.tyId,
                        detailActivity.resId, content, String.valueOf(commentItem.cid), "");

                detailActivity.contentEdit.setText("");
                detailActivity.contentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_review));
                detailActivity.pageIndex = 0;
                // Setting pageIndex to 0 and emptying replyData.list together return the reply
                // paging state to the first page.
                detailActivity.replyData.list.clear();
            } else {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_notnull));
            }
        } else { //评论人对话
            if (!TextUtils.isEmpty(detailActivity.contentEdit.getText().toString())) {

                // The text is sent untrimmed, so "  hi " keeps its spaces; tid is converted to a
                // string and sent as the reply target.
                detailActivity.submitReply(
                        detailActivity.tyId,
                        detailActivity.resId,
                        detailActivity.contentEdit.getText().toString(),
                        String.valueOf(commentItem.cid),
                        String.valueOf(detailActivity.tid));

                // Clearing the flag sends the next submit down the plain comment-reply branch.
                detailActivity.replyingToUser = false;
                detailActivity.contentEdit.setText("");
                detailActivity.contentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_review));
                detailActivity.pageIndex = 0;
                detailActivity.replyData.list.clear();
            } else {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_notnull));
            }
        }
        // Runs on every path that gets past the registration check, including the two empty-text
        // toast paths.
        detailActivity.pageIndex = 0;
    }
}
