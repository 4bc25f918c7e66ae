/*
 * Sends the text typed in the input box, asking for registration first when it is needed. It posts
 * a new vote comment when sendButton has no tag, or a reply to the CommentItemData held in that
 * tag.
 */
package com.hzy.tvmao.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.DialogHelper;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

class VoteSendClickListener implements View.OnClickListener{
    final VoteDetailActivity activity;
    VoteSendClickListener(VoteDetailActivity activity){
        this.activity = activity;
    };
    @Override
    public void onClick(View v){
        // When showRegisterIfNeeded returns true, nothing is sent.
        if (DialogHelper.create().showRegisterIfNeeded(activity,
                TmApp.getInstance().getResources().getString(R.string.content_text_need_nickname))){
            return;
        }

        final String content = activity.inputEdit.getText().toString().trim();
        final Object item = activity.sendButton.getTag();
        // A new comment that is blank after trimming is dropped. A reply is sent even when the
        // typed text is empty, because the input hint is put in front of it.
        if (item == null){
            if (TextUtils.isEmpty(content)){
                return;
            }
            activity.submitVote(content);
        }else{
            // The hint text is placed before the trimmed content; for example, typing "ok" sends
            // the hint followed by "ok".
            String replyContent = activity.inputEdit.getHint() + content;
            activity.replyToComment(replyContent,
                    (CommentListData.CommentItemData)item);
        }
    }
}
