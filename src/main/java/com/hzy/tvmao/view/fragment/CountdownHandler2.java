/*
 * Advances a countdown display by one second per message, using the outer object's delayText,
 * count, timeFormat and intervalTimer. The remaining time is the Date stored as delayText's tag
 * minus count seconds. The timer is cancelled once count passes the tagged total, or at once when
 * there is no tag.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.Date;

class CountdownHandler2 extends Handler {
    final RecordToggleListener listener;

    CountdownHandler2(final RecordToggleListener recordToggleListener) {
        listener = recordToggleListener;
    }

    @Override
    public void handleMessage(final Message msg) {
        // With no tag there is nothing to count down from, so the timer stops and the text is
        // reset to 00:00.
        if (listener.outer.delayText.getTag() != null) {
            final Date totalSecond = (Date) listener.outer.delayText
                    .getTag();
            // count down from the tagged time by the ticks elapsed so far
            if (listener.outer.toTotalSeconds(totalSecond)
                    - listener.outer.count >= 0) {
                // Example: if toTotalSeconds gives 5, counts 0 to 5 show 5 down to 0 seconds left,
                // and count 6 makes the difference -1 and cancels.
                Calendar c = Calendar.getInstance();
                c.setTime((Date) listener.outer.delayText
                        .getTag());
                c.add(Calendar.SECOND, -listener.outer.count);
                listener.outer.delayText
                        .setText(listener.outer.timeFormat
                                .format(c.getTime()));
            } else {
                listener.outer.intervalTimer.cancel();
            }
        } else {
            listener.outer.intervalTimer.cancel();
            listener.outer.delayText.setText("00:00");
        }
        // Incremented on every message, including the one that cancels.
        listener.outer.count++;
    }
}
