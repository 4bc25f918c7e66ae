/*
 * Updates delayText once per message from RecordTickTask, which RecordToggleClickListener
 * schedules every second. Because the handler is created inside onClick, its messages are handled
 * on that click's thread. It reads the Date in delayText's tag and the shared activity.count,
 * which the listener resets to 0 when a run starts. It stops intervalTimer itself once the
 * countdown passes zero or when no delay is set.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.Date;

/**
 * Runs once a second during the delay and shows the delay minus the elapsed seconds. For example,
 * a 00:10 delay at count 3 shows 00:07.
 */
class ElapsedTimeHandler extends Handler {
    final RecordToggleClickListener outer;

    ElapsedTimeHandler(RecordToggleClickListener listener) {
        this.outer = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // A missing tag means no delay is set, so the timer is stopped and the text shows "00:00".
        if(this.outer.activity.delayText.getTag() != null) {
            Date start = (Date)this.outer.activity.delayText.getTag();
            long diff = this.outer.activity.minutesAndSeconds(start) - (long) this.outer.activity.count;
            // A negative diff ends the countdown by cancelling intervalTimer and leaves the last
            // shown text in place.
            if(diff >= 0L) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((Date)this.outer.activity.delayText.getTag());
                calendar.add(Calendar.SECOND, -this.outer.activity.count);
                this.outer.activity.delayText.setText(this.outer.activity.timeFormat.format(calendar.getTime()));
            } else {
                this.outer.activity.intervalTimer.cancel();
            }
        } else {
            this.outer.activity.intervalTimer.cancel();
            this.outer.activity.delayText.setText("00:00");
        }

        // count goes up on every message, including the one that cancels the timer.
        ++this.outer.activity.count;
    }
}
