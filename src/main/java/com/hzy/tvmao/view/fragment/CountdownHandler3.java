/*
 * Updates the countdown text in ACRemoteFragment2 each time a message arrives, working out the
 * remaining time from acManager's end time rather than counting ticks.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Handler;
import android.os.Message;

class CountdownHandler3 extends Handler {

    final ACRemoteFragment2 fragment;

    CountdownHandler3(ACRemoteFragment2 acremotefragment2) {
        fragment = acremotefragment2;
    }

    @Override
    public void handleMessage(Message message) {
        long secondsLeft = (fragment.acManager.getTimeingEndTime() - System.currentTimeMillis()) / 1000L;
        // If the time has run out or the timer is no longer set, timing is cancelled, with the
        // seconds and the flag passed as a reason string.
        if (secondsLeft <= 0L || !fragment.acManager.isHsBeenSet()) {
            fragment.cancelTiming((new StringBuilder("handler check "))
                    .append(secondsLeft).append(",")
                    .append(fragment.acManager.isHsBeenSet()).toString());
        } else {
            // Example: 3725 seconds gives hours 1 (3725/3600), remainder 125, minutes 2 and
            // seconds 5, and each part goes through formatTime.
            long hours = secondsLeft / 3600L;
            long hourRemainder = secondsLeft % 3600L;
            long minutes = hourRemainder / 60L;
            long seconds = secondsLeft % 60L;
            fragment.timeText.setText((new StringBuilder())
                    .append(fragment.formatTime(hours)).append(":")
                    .append(fragment.formatTime(minutes)).append(":")
                    .append(fragment.formatTime(seconds)).toString());
        }
    }
}
