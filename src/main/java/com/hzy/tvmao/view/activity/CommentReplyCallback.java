/*
 * Handles the server's answer to posting a comment reply. The IdName result's itemId picks the
 * outcome: 1 means success, so the input box is cleared and the replies are reloaded. 0 or any
 * other code shows a toast. A failed model shows a long toast instead.
 */
package com.hzy.tvmao.view.activity;

import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class CommentReplyCallback implements BaseTask.ResultCallback{
    final CommentsDetialActivity activity;
    CommentReplyCallback(CommentsDetialActivity activity){
        this.activity = activity;
    };
    @Override
    public void onResult(ModelBean model){
        if(model.isOk()){
            if(model.getData() != null){
                IdName td = (IdName)model.getData();
                // itemId 0 is a failure. The server's itemName text is shown when it is not empty;
                // otherwise the generic reply-failed string is shown.
                if(td.itemId == 0){
                    if(!"".equals(td.itemName)){
                        DialogUtils.showToast(td.itemName);
                    }else{
                        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hffail));
                    }
                }else if(td.itemId == 1){
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hfsuc));
                    activity.contentEdit.setText("");
                    // Reloads the replies for this comment's cid from page 1 so that the new reply
                    // appears. The short 45 is passed as it is.
                    activity.loadReplies((short)45, String.valueOf(activity.itemData.cid), 1);
                }else{
                    DialogUtils.showToast(td.itemName);
                }
            }
        }else{
            // A model that is not isOk shows a long toast. A successful model with null data shows
            // nothing at all.
            Toast.makeText(activity, TmApp.getInstance().getResources().getString(R.string.text_commentdetail_reviewfail), Toast.LENGTH_LONG).show();
        }
    }
}
