/*
 * Carries a type, an index and a key along with a StbChooseFragment. When a BaseTask delivers its
 * ModelBean, all four go to onRemoteListLoaded together.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class RemoteCommandCallback implements BaseTask.ResultCallback {
    final StbChooseFragment owner;
    final int type;
    final int index;
    final String key;

    RemoteCommandCallback(StbChooseFragment owner, int type, int index, String key) {
        this.owner = owner;
        this.type = type;
        this.index = index;
        this.key = key;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        // The type, index and key were fixed when the callback was built, not when the result
        // arrives.
        owner.onRemoteListLoaded(modelBean, type, index, key);
    }
}
