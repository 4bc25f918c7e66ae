/*
 * Closes the StbChooseFragment location dialog on click, without reading or applying any location
 * from the picker.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class DismissClickListener2 implements android.view.View.OnClickListener {

    DismissClickListener2(StbChooseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.chooseLocDialog.dismiss();
    }

    final StbChooseFragment owner;

}
