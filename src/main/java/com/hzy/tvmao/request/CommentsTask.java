/*
 * Fetches one page of comments on a resource as a keyed network task; while it runs, findTask can
 * find it by its key until fetchData returns or throws.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Loads a page of comments on a programme (CommentListData).
 */
class CommentsTask extends BaseTask.NetworkTask {
    final CommentManager owner;
    final short typeId;
    final String resId;
    final int offset;
    final int count;

    CommentsTask(CommentManager owner, BaseTask.ResultCallback callback, String key, short typeId, String resId, int offset, int count) {
        super(callback, key);
        this.owner = owner;
        this.typeId = typeId;
        this.resId = resId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    protected ModelBean fetchData() {
        // offset and count go unchanged to LegacyApi.getComments, which picks the page; nothing
        // here checks their range.
        return new ModelBean<>(LegacyApi.getComments(typeId, resId, offset, count));
    }
}
