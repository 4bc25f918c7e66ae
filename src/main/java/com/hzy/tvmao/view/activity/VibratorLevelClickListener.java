/*
 * Sets the vibration intensity from a tapped list row, records it in the activity and plays a
 * sample vibration at the new setting.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.utils.VibrateManager;

class VibratorLevelClickListener implements AdapterView.OnItemClickListener {

    final SetVibratorLevelActivity activity;

    VibratorLevelClickListener(SetVibratorLevelActivity setVibratorLevelActivity) {
        this.activity = setVibratorLevelActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map in reverse order, so intensity equals 4 minus position: row 0 gives 4 and row 3
        // gives 1. Any other row leaves the level unchanged.
        switch (position) {
            case 0:
                VibrateManager.getInstance().setIntensity(4);
                activity.currentLevel = 4;
                break;
            case 1:
                VibrateManager.getInstance().setIntensity(3);
                activity.currentLevel = 3;
                break;
            case 2:
                VibrateManager.getInstance().setIntensity(2);
                activity.currentLevel = 2;
                break;
            case 3:
                VibrateManager.getInstance().setIntensity(1);
                activity.currentLevel = 1;
                break;
        }
        // Runs for every tap, including rows outside 0 to 3, so the user always feels the current
        // setting.
        VibrateManager.getInstance().vibrateDefault();
    }
}
