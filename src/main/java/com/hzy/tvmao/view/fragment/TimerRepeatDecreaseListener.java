/*
 * Repeat action for long-pressing the minus button in ACRemoteFragment2: each repeat logs a
 * time-choose event, clears timingChanged and lowers the timer through acManager. It then
 * refreshes timeView and tipView the same way a single click does.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.widget.LongTextView;
import com.seldeno.app.R;

/**
 * 减少定时的长按事件监听
 */
class TimerRepeatDecreaseListener implements LongTextView.LongClickRepeatListener {

    final  TextView timeView;
    final  TextView tipView;
    final  ACRemoteFragment2 controller;

    TimerRepeatDecreaseListener(ACRemoteFragment2 fragment,TextView timeText,TextView tipText){
        controller = fragment;
        timeView = timeText;
        tipView = tipText;
    }

    @Override
    public void repeatAction() {
        AnalyticsUtils.logEvent(EventKeys.acPanelTimeChoose);
        // timingChanged is set false on each repeat step, before acManager changes the time;
        // DismissDialogRunnable closes its dialog only while a timingChanged flag is true.
        controller.timingChanged = false;
        int val = controller.acManager.decreaseTime();
        timeView.setText(TimeUtils.formatTime(val, true));
        // The power label is the first fixed string for state 1 and the second for any other
        // state.
        tipView.setText(String.format(TmApp.getInstance().getResources()
                        .getString(R.string.set_timeing_time_tip),
                TimeUtils.formatTime((long) controller.acManager.getDisplayTime(), false),
                controller.acManager.getPowerState() == 1 ? "打开" : "关闭"));
    }
}
