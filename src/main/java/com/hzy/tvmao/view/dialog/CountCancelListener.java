/*
 * Closes the count dialog it holds when cancel is clicked, without calling the count listener.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

class CountCancelListener implements View.OnClickListener {
    final ChooseCountDialog dialog;

    CountCancelListener(ChooseCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
