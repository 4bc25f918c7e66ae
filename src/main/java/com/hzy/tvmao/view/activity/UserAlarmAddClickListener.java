/*
 * Click handler that deletes its alarm through the activity's DAO, reloads the activity's alarm
 * list, redraws the list view and marks the alarms as changed.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.hzy.tvmao.data.entity.AlarmRecord;

class UserAlarmAddClickListener implements View.OnClickListener {
        final UserAlarmListActivity activity;
        final AlarmRecord alarm;

        UserAlarmAddClickListener(UserAlarmListActivity activity, AlarmRecord alarm) {
            this.activity = activity;
            this.alarm = alarm;
        }

        @Override
        public void onClick(View v) {
            activity.alarmDao.deleteReminder(alarm);
            // The reminder list is reloaded from the DAO after the deletion so that the rows shown
            // match what is stored.
            activity.alarmList = activity.alarmDao.refreshReminders();
            ((BaseAdapter) activity.alarmListView.getAdapter()).notifyDataSetChanged();
            activity.alarmChanged = true;
        }
    }
