/*
 * Text watcher for the channel chooser's search box. Every text change reruns the activity's
 * quality-group handler with the currently checked button, so the same handling as a quality
 * change runs on every keystroke.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChooseChannelSearchWatcher implements TextWatcher {
    final ChooseChannelActivity activity;

    ChooseChannelSearchWatcher(ChooseChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onCheckedChanged(activity.qualityGroup,
            activity.qualityGroup.getCheckedRadioButtonId());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
