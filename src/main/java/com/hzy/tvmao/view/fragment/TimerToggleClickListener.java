/*
 * On a tap, steps the air-conditioner timer through acManager.increaseTime and shows the returned
 * value as a time. It then fills a tip string with the display time and the power action the timer
 * will perform.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

class TimerToggleClickListener implements View.OnClickListener {
    final ACRemoteFragment2 fragment;
    final TextView timeText;
    final TextView powerText;

    TimerToggleClickListener(final ACRemoteFragment2 aCRemoteFragment2, final TextView timeText, final TextView powerText) {
        fragment = aCRemoteFragment2;
        this.timeText = timeText;
        this.powerText = powerText;
    }

    @Override
    public void onClick(final View v) {
        AnalyticsUtils.logEvent(EventKeys.acPanelTimeChoose);
        // Cleared before the timer is changed.
        fragment.timingChanged = false;
        final int timeBtnState = fragment.acManager.increaseTime();
        final String time = TimeUtils.formatTime(timeBtnState, true);
        this.timeText.setText(time);
        this.powerText.setText(String.format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip),
                TimeUtils.formatTime((long) fragment.acManager.getDisplayTime(), false), fragment.acManager
                        .getPowerState() == 1 ? "打开" : "关闭"));
    }
}
