/*
 * Closes the domain-choice screen without saving anything.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class ChooseDominBackClickListener implements View.OnClickListener {

    final ChooseDominActivity activity;

    ChooseDominBackClickListener(ChooseDominActivity chooseDominActivity) {
        this.activity = chooseDominActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
