/*
 * Network task that asks LegacyApi for the comment count of the resource resId of type typeId.
 * fetchData wraps the reply in a ModelBean, which the base task hands to the callback under key.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Reads the comment and watcher counts of a programme again (TVShowNumberData).
 */
class RefreshCountTask extends BaseTask.NetworkTask {
    final CommentManager owner;
    final short typeId;
    final String resId;

    RefreshCountTask(CommentManager owner, BaseTask.ResultCallback callback, String key, short typeId, String resId) {
        super(callback, key);
        this.owner = owner;
        this.typeId = typeId;
        this.resId = resId;
    }

    @Override
    protected ModelBean fetchData() {
        return new ModelBean<>(LegacyApi.getCommentCount(typeId, resId));
    }
}
