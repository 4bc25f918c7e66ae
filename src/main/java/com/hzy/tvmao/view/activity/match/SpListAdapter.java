/*
 * ChooseSpDialog over a given SP list and preselected index that also keeps the ProgressSpCallback
 * which built it.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;

import com.seldeno.app.data.SpList;

class SpListAdapter extends ChooseSpDialog {
    final NewStbSpController.ProgressSpCallback owner;

    SpListAdapter(NewStbSpController.ProgressSpCallback owner, Context context, int selectIndex, SpList spList) {
        super(context, selectIndex, spList);
        this.owner = owner;
    }
}
