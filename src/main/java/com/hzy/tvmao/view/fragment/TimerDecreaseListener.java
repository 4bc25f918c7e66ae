/*
 * Click handler for AcTestFragment's timer minus button: it asks acManager to lower the timer and
 * shows the returned value in timeView. It then rewrites tipView from the set_timeing_time_tip
 * format using the display time and a power label.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.seldeno.app.R;

/**
 * 减少定时的事件响应
 */
class TimerDecreaseListener implements View.OnClickListener {

    final  TextView timeView;
    final  TextView tipView;
    final  AcTestFragment controller;

    TimerDecreaseListener(AcTestFragment fragment,TextView timeText,TextView tipText){
        this.controller = fragment;
        this.timeView = timeText;
        this.tipView = tipText;
    }

    @Override
    public void onClick(View v) {
        int val = controller.acManager.decreaseTime();
        timeView.setText(TimeUtils.formatTime(val, true));
        // The label is the first of two fixed strings when getPowerState() is 1, and the second
        // for any other state.
        tipView.setText(String.format(TmApp.getInstance().getResources()
                        .getString(R.string.set_timeing_time_tip),
                TimeUtils.formatTime((long) controller.acManager.getDisplayTime(), false),
                controller.acManager.getPowerState() == 1 ? "打开" : "关闭"));
    }
}
