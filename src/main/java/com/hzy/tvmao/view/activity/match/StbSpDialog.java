/*
 * ChooseSpManualDialog for the given context that also keeps the ProgressSpCallback which created
 * it.
 */
package com.hzy.tvmao.view.activity.match;

import android.content.Context;

class StbSpDialog extends ChooseSpManualDialog {
    final NewStbSpController.ProgressSpCallback owner;
    StbSpDialog(NewStbSpController.ProgressSpCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
