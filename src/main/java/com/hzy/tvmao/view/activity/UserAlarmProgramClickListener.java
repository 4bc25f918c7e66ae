/*
 * Row click handler that opens the program detail screen for the alarm at its stored position,
 * copying the alarm's resId, typeId and sn into a PairProgram.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.seldeno.app.data.ProgramData;

class UserAlarmProgramClickListener implements View.OnClickListener {
        final UserAlarmListActivity.AlarmListAdapter owner;
        final int position;

        UserAlarmProgramClickListener(UserAlarmListActivity.AlarmListAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AlarmRecord ar = owner.activity.alarmList.get(position);
            ProgramData.PairProgram p = new ProgramData.PairProgram();
            p.resId = ar.resId;
            // The cast to short drops any high bits of a larger typeId.
            p.typeId = (short) ar.typeId;
            p.sn = ar.sn;
            ProgramDetailLauncher.open(p, owner.activity, ProgramDetailLauncher.STAT_LIST_CLICKED);
        }
    }
