/*
 * Passes an SP choice from the dialog unchanged to the owning ProgressSpCallback's callback, and
 * drops it when that callback is null.
 */
package com.hzy.tvmao.view.activity.match;

import com.seldeno.app.data.SpList;

class SpSelectForwarder implements ChooseSpDialog.SpSelectListener {
    final NewStbSpController.ProgressSpCallback owner;

    SpSelectForwarder(NewStbSpController.ProgressSpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSpSelected(int spType, SpList.Sp sp, int position) {
        if (owner.callback != null) {
            owner.callback.onSpSelected(spType, sp, position);
        }
    }
}
