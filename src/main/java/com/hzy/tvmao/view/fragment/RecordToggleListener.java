/*
 * Start/stop button handler for SlrCameraFragment's timed shooting. Starting needs a delay or an
 * interval stored as Date tags on the text views. It disables the senior buttons, resets count,
 * sets running and schedules a HeartbeatTask on a new delayTimer. When a delay exists, it also
 * runs a once-a-second HandlerTickTask on intervalTimer. Pressing while running cancels both
 * timers.
 */
package com.hzy.tvmao.view.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

import java.util.Date;
import java.util.Timer;

/**
 * auto toggle start and stop
 */
class RecordToggleListener implements View.OnClickListener{

    final SlrCameraFragment outer;

    RecordToggleListener(SlrCameraFragment fragment){
        outer=fragment;
    }
    @Override
    public void onClick(View view) {
        if (outer.delayText.getTag() == null && outer.intervalText.getTag() == null) {
            // Neither tag is set, so only a toast is shown and nothing is scheduled.
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.set_delaytime));
        } else {
            final TextView startBut = (TextView)view;
            if (!outer.running) {
                AnalyticsUtils.logEvent(EventKeys.slrPanelStart);
                outer.setSeniorButtonsEnabled(false);
                // A new Timer is made on each start because a cancelled java.util.Timer cannot
                // schedule again.
                outer.delayTimer = new Timer();
                outer.count=0;
                outer.running = true;
                startBut.setText(TmApp.getInstance().getResources().getString(R.string.begined));
                Log.d("Test", outer.delayText.getTag()
                        + "," + outer.intervalText.getTag()+","+outer.countText.getTag());
                view.setBackgroundResource(R.drawable.remote_senior_recording);
                final CountdownHandler countdownHandler = new CountdownHandler(RecordToggleListener.this);
                final HeartbeatTask heartbeatTask = new HeartbeatTask(RecordToggleListener.this,countdownHandler);
                // With no delay tag the first beat runs at once; otherwise the delay is toMillis
                // of the delay Date, so if toMillis returns 5000, the first beat runs after 5000
                // ms and then repeats at the period.
                long noDelay=0;
                // without an interval the task repeats every second
                if (outer.intervalText.getTag() == null){
                    outer.delayTimer.schedule(heartbeatTask, outer.delayText.getTag()== null ? noDelay : outer.toMillis((Date) outer.delayText.getTag()), 1000);
                }else {
                    // With an interval, the period is toMillis of the interval Date;
                    // Timer.schedule throws IllegalArgumentException for a period of zero or less
                    // or a negative delay.
                    outer.delayTimer.schedule(heartbeatTask, outer.delayText.getTag()== null ? noDelay : outer.toMillis((Date) outer.delayText.getTag()), outer.toMillis((Date) outer.intervalText.getTag()));
                }
                // The second timer ticks every second from now alongside the delayed beats and is
                // only created when a delay was set.
                if (outer.delayText.getTag() != null) {
                    outer.intervalTimer = new Timer();
                    final CountdownHandler2 countdownHandler2 = new CountdownHandler2(RecordToggleListener.this);
                    final HandlerTickTask tickTask = new HandlerTickTask(RecordToggleListener.this,countdownHandler2);
                    outer.intervalTimer.schedule(tickTask, 0, 1000);
                }

            } else {
                AnalyticsUtils.logEvent(EventKeys.slrPanelHasBegun);
                // intervalTimer stays null until a run with a delay creates it; it is cancelled
                // directly, while delayTimer goes through cancelTimer.
                if (outer.intervalTimer != null) {
                    outer.intervalTimer.cancel();
                }
                outer.cancelTimer(outer.delayTimer);
            }
        }
    }
}
