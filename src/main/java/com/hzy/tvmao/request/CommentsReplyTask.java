/*
 * Fetches one page of replies to a comment as a keyed network task; execute() runs fetchData off
 * the main thread and posts the wrapped page to the callback on the main thread.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Loads a page of the replies to one comment (ReplyListData).
 */
class CommentsReplyTask extends BaseTask.NetworkTask {
    final CommentManager owner;
    final short typeId;
    final String commentId;
    final int offset;
    final int count;

    CommentsReplyTask(CommentManager owner, BaseTask.ResultCallback callback, String key, short typeId, String commentId, int offset, int count) {
        super(callback, key);
        this.owner = owner;
        this.typeId = typeId;
        this.commentId = commentId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected ModelBean fetchData() {
        // An exception thrown here still reaches the callback, as a failed bean with code 0,
        // through BaseTask.runNow.
        return new ModelBean<>(LegacyApi.getCommentReplies(typeId, commentId, offset, count));
    }
}
