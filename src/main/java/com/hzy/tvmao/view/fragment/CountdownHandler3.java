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
        // Remaining whole seconds until the timing end.
        long l1 = (fragment.acManager.getTimeingEndTime() - System.currentTimeMillis()) / 1000L;
        // Timing is cancelled when no time is left or the timing flag is off. The reason string
        // records both values.
        if (l1 <= 0L || !fragment.acManager.isHsBeenSet()) {
            fragment.cancelTiming((new StringBuilder("handler check "))
                    .append(l1).append(",")
                    .append(fragment.acManager.isHsBeenSet()).toString());
        } else {
            // For example, 3725 s gives hours 1, minutes 2, seconds 5. Each message updates the
            // text once; this handler does not re-post itself.
            long l = l1 / 3600L;
            long l2 = l1 % 3600L;
            long l3 = l2 / 60L;
            long l4 = l1 % 60L;
            fragment.timeText.setText((new StringBuilder())
                    .append(fragment.formatTime(l)).append(":")
                    .append(fragment.formatTime(l3)).append(":")
                    .append(fragment.formatTime(l4)).toString());
        }
    }
}
