/*
 * Empties the lineup list of the parent dialog listener's activity and clears the device lineups.
 * Because deviceId is appended to each key, it then records for that device alone that the lineup
 * was edited and the auto-add number is 0.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.PreferenceStore;

class ResetClickListener implements View.OnClickListener {
    final ResetDialogListener parent;

    ResetClickListener(ResetDialogListener d) {
       parent = d;
    }

    @Override
    public void onClick(View view) {
        parent.activity.lineupAdapter.clear();
        LineupManager.getInstance().clearDeviceLineups();
        PreferenceStore.getInstance().putBoolean(
                PreferenceKeys.lineupEdited+parent.activity.deviceId, true);
        PreferenceStore.getInstance().putInt(PreferenceKeys.autoAddNumber+parent.activity.deviceId, 0);
    }
}
