/*
 * Delete button handler for one alarm row. It looks up the alarm at its stored position in the
 * activity's current list and asks the activity to confirm the removal.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

class UserAlarmDeleteClickListener implements View.OnClickListener {
        final UserAlarmListActivity.AlarmListAdapter owner;
        final int position;

        UserAlarmDeleteClickListener(UserAlarmListActivity.AlarmListAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            owner.activity.confirmRemoveAlarm(
                owner.activity.alarmList.get(position));
        }
    }
