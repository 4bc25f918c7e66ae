/*
 * Turns the area SP-list reply into one SpCallback call: a list to choose from, a no-SP selection
 * when empty, or an error.
 */
package com.hzy.tvmao.view.activity.match;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.SpList;

class AreaSpListCallback extends BaseTask.LoadCallback<SpList> {
    final AreaIdCallback owner;

    AreaSpListCallback(AreaIdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(ModelBean<SpList> result) {
        if (result.isOk()) {
            if (result.getData().spList.size() > 0) {
                owner.callback.onSpListLoaded(result.getData());
            } else {
                // A null sp with position -1 marks that no SP was chosen; spType was stored by
                // AreaIdCallback.
                owner.callback.onSpSelected(owner.control.spType, null, -1);
            }

        } else {
            owner.callback.onError(result.getRespMsg());
        }
    }
}
