/*
 * Keeps repeatCheckBox in the opposite state to the box this listener watches, so the two act as
 * an exclusive pair, and then refreshes the confirm button.
 */
package com.hzy.tvmao.view.activity;

import android.widget.CompoundButton;

class AddChannelFirstCheckListener implements CompoundButton.OnCheckedChangeListener {

        final AddChannelActivity activity;

        AddChannelFirstCheckListener(AddChannelActivity activity) {
            this.activity = activity;
        }

        // flips firstCheckBox without triggering its own listener
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The other box's listener is detached so that setChecked does not fire back into it,
            // and is then restored as autoIncreaseListener.
            activity.repeatCheckBox.setOnCheckedChangeListener(null);
            if (isChecked == activity.repeatCheckBox.isChecked()) {
                activity.repeatCheckBox.setChecked(!isChecked);
            }
            activity.repeatCheckBox.setOnCheckedChangeListener(activity.autoIncreaseListener);
            activity.updateConfirmButton();
        }
    }
