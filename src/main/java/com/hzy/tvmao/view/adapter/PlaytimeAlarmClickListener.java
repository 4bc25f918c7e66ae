/*
 * Toggles a reminder for one program row, using the icon's tag as the state. A null tag means no
 * reminder, so the click schedules one and leaves the icon update to PlaytimeAlarmCallback. Any
 * non-null tag means a reminder is set, so the click deletes the stored reminder at once, shows
 * the outdated clock icon, clears the tag and broadcasts REMINDER_CHANGED.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.seldeno.app.R;

class PlaytimeAlarmClickListener implements View.OnClickListener {
    final  PlayTimeAdapter adapter;
    final  PlayTimeAdapter.PlayTimeItem item;

    PlaytimeAlarmClickListener(PlayTimeAdapter adapter, PlayTimeAdapter.PlayTimeItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        // The icon is looked up inside the clicked view, so this listener has to be set on the row
        // or on a view that contains the icon.
        ImageView alarmIcon = (ImageView) v.findViewById(R.id.cn_playtime_item_alarm);
        if (alarmIcon.getTag() == null) {
            // The icon and tag change only when the callback reports success. The row view is
            // passed so the callback can use its context later.
            adapter.reminderManager.scheduleReminder(v.getContext(), "PlaytimeListAdapter", item.program, new PlaytimeAlarmCallback(this,alarmIcon,v));
        } else {
            alarmIcon.setImageResource(R.drawable.pc_remind_clock_outdate);
            // The reminder to delete is found again by program, since nothing from the scheduling
            // call is kept.
            adapter.reminderManager.deleteReminder(adapter.reminderManager.findReminder(item.program));
            alarmIcon.setTag(null);
            ReceiverRegistry.Message2 message2 = new ReceiverRegistry.Message2(NotificationType.REMINDER_CHANGED, "playtime");
            ReceiverRegistry.getInstance().dispatch(message2);    //更新界面
        }
    }
}
