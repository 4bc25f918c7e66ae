/*
 * Saves the chosen domain to preferences and then shuts down the whole app through ActivityStack,
 * so the saved value applies from the next launch.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;

class ChooseDominConfirmClickListener implements View.OnClickListener {

    final ChooseDominActivity activity;

    ChooseDominConfirmClickListener(ChooseDominActivity chooseDominActivity) {
        this.activity = chooseDominActivity;
    }

    @Override
    public void onClick(View v) {
        // If no row was tapped, whatever selectedDomin held when the screen opened is saved.
        PreferenceStore.getInstance().putString(PreferenceKeys.domains, this.activity.selectedDomin);
        ActivityStack.getInstance().exitApp();
    }
}
