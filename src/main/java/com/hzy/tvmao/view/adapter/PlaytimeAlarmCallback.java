/*
 * Result callback for scheduling a playtime reminder. On success it switches the row's clock icon
 * to the set state, tags the icon with 0 so that the next click deletes the reminder, and
 * broadcasts a REMINDER_CHANGED message so other screens refresh. On failure nothing changes.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.request.AlarmControl;
import com.seldeno.app.R;

class PlaytimeAlarmCallback implements AlarmControl.ReminderCallback {
   final  PlaytimeAlarmClickListener owner;
   final  ImageView alarmIcon;
   final  View itemView;
   PlaytimeAlarmCallback(PlaytimeAlarmClickListener owner , ImageView alarmIcon, View view ) {
        this.owner = owner;
        this.alarmIcon = alarmIcon;
        itemView = view;
    }
     @Override
    public void onReminderResult(boolean success) {
        if (success) {
            alarmIcon.setImageResource(R.drawable.pc_remid_clock_normal);
            // PlaytimeAlarmClickListener treats any non-null tag as set, so the value 0 itself is
            // never read.
            alarmIcon.setTag(0);
            ReceiverRegistry.Message2 message2 = new ReceiverRegistry.Message2(NotificationType.REMINDER_CHANGED, "playtime");
            ReceiverRegistry.getInstance().dispatch(message2);    //更新界面
        }
    }
}
