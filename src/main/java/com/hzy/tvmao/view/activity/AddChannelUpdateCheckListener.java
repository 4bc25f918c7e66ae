/*
 * Check listener whose only job is to recompute the confirm button's state each time the watched
 * check box changes, whatever the new value.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

class AddChannelUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
        final AddChannelActivity activity;

        AddChannelUpdateCheckListener(AddChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            activity.updateConfirmButton();
        }
    }
