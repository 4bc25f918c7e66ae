/*
 * Dismisses the owning LocationPickerDialog when the cancel button is clicked, without notifying
 * its listener.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LocationPickerDialog owner;

    CancelClickListener(LocationPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
