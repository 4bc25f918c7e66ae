/*
 * Handles the server reply to a comment action in CommentsDetialActivity. A successful reply with
 * IdName data is routed by itemId. 0 shows the returned name as a toast, or a failure text when
 * that name is empty. 1 adds one to the support count on screen and shows a success text. Any
 * other value shows the returned name. A failed reply shows a long failure toast.
 */
package com.hzy.tvmao.view.activity;

import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class CommentsActionCallback implements BaseTask.ResultCallback {
    final CommentsDetialActivity commentsActivity;

    CommentsActionCallback(CommentsDetialActivity activity) {
        commentsActivity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        String message = "";
        if (result.isOk()) {
            // A successful reply with null data shows nothing.
            if (result.getData() != null) {
                IdName idName = (IdName) result.getData();
                int itemId = idName.itemId;
                if (0 == itemId) {
                    message = idName.itemName;
                    if (!"".equals(message))
                        DialogUtils.showToast(message);
                    else
                        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_showdialog_fail));
                } else if (1 == itemId) {
                    // The count is parsed from the view's own text, so that text must be a plain
                    // integer or parseInt throws NumberFormatException. For example, "7" becomes
                    // "8".
                    int currentSup = Integer.parseInt(this.commentsActivity.supportCountView.getText().toString());
                    message = TmApp.getInstance().getResources().getString(R.string.text_showdialog_success);
                    currentSup = currentSup + 1;
                    DialogUtils.showToast(message);
                    this.commentsActivity.supportCountView.setText(currentSup + "");
                } else {
                    DialogUtils.showToast(idName.itemName);
                }
            }

        } else {
            Toast.makeText(this.commentsActivity, TmApp.getInstance().getResources().getString(R.string.text_showdialog_fail), Toast.LENGTH_LONG).show();
        }
    }
}
