/*
 * Starts and stops the timed run from ChooseSLRBrokenKeyActivity's start button. With neither a
 * delay nor an interval set, it only shows a toast. Starting disables the buttons, resets count,
 * marks the run as running, and schedules a DelayTickTask feeding a CountdownHandler on a new
 * seniorTimer. With a delay set, it also starts intervalTimer, which drives ElapsedTimeHandler
 * once a second through RecordTickTask. A click while running cancels intervalTimer and passes
 * seniorTimer to stopTimer.
 */
package com.hzy.tvmao.view.activity.badkey;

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

class RecordToggleClickListener implements View.OnClickListener {
    final ChooseSLRBrokenKeyActivity activity;

    RecordToggleClickListener(ChooseSLRBrokenKeyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Both tags hold Dates, and at least one of them must be set before a run can start.
        if(this.activity.delayText.getTag() == null && this.activity.intervalText.getTag() == null) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.set_delaytime));
        } else {
            TextView tv = (TextView)v;
            if(!this.activity.running) {
                AnalyticsUtils.logEvent(EventKeys.slrPanelStart);
                this.activity.setButtonsEnabled(false);
                this.activity.seniorTimer = new Timer();
                // count must be 0 before the timers start, because ElapsedTimeHandler subtracts it
                // from the delay.
                this.activity.count = 0;
                this.activity.running = true;
                tv.setText(TmApp.getInstance().getResources().getString(R.string.begined));
                Log.d("Test", this.activity.delayText.getTag() + "," + this.activity.intervalText.getTag() + "," + this.activity.countText.getTag());
                v.setBackgroundResource(R.drawable.remote_senior_recording);
                CountdownHandler tickHandler = new CountdownHandler(this);
                DelayTickTask tickTask = new DelayTickTask(this, tickHandler);
                long time;
                // With no interval, the first tick comes after the delay in milliseconds and then
                // repeats every 1000 ms. With an interval, it repeats every toMillis(interval) ms
                // instead.
                if(this.activity.intervalText.getTag() == null) {
                    if(this.activity.delayText.getTag() != null) {
                        time = this.activity.toMillis((Date)this.activity.delayText.getTag());
                    } else {
                        time = 0L;
                    }

                    this.activity.seniorTimer.schedule(tickTask, time, 1000L);
                } else {
                    if(this.activity.delayText.getTag() != null) {
                        time = this.activity.toMillis((Date)this.activity.delayText.getTag());
                    } else {
                        time = 0L;
                    }

                    long intervalTime = this.activity.toMillis((Date)this.activity.intervalText.getTag());
                    // intervalTime must be positive, because Timer.schedule throws
                    // IllegalArgumentException for a period of zero or less.
                    this.activity.seniorTimer.schedule(tickTask, time, intervalTime);
                }

                if(this.activity.delayText.getTag() != null) {
                    // The countdown display runs only when a delay is set.
                    this.activity.intervalTimer = new Timer();
                    ElapsedTimeHandler elapsedHandler = new ElapsedTimeHandler(this);
                    RecordTickTask tickTask2 = new RecordTickTask(this, elapsedHandler);
                    this.activity.intervalTimer.schedule(tickTask2, 0L, 1000L);
                }
            } else {
                AnalyticsUtils.logEvent(EventKeys.slrPanelHasBegun);
                // This is null until a run with a delay has started. Cancelling a Timer that is
                // already cancelled has no effect.
                if(this.activity.intervalTimer != null) {
                    this.activity.intervalTimer.cancel();
                }
                this.activity.stopTimer(this.activity.seniorTimer);
            }

        }
    }
}
