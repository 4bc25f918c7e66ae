/*
 * Toggles a reminder for one program item. If the owner's reminder store has none, it schedules
 * one and leaves the icon update to RingResultCallback. Otherwise it deletes the existing record,
 * resets the bell icon and broadcasts reminderChanged at once.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.R;

/**节目提醒*/
class RingClickListener implements View.OnClickListener{
    final PlayTimeResult.ProgramItem item;
    final DetailHeaderController owner;
    RingClickListener(DetailHeaderController owner,PlayTimeResult.ProgramItem item) {
        this.owner = owner;
        this.item=item;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.detailOrder);
        AlarmRecord record = owner.reminderStore.findReminder(item);
        if (record == null) {//还没有提醒
            //设置闹铃
            owner.reminderStore.scheduleReminder(v.getContext(), "DetailHomeHeaderView", item, new RingResultCallback(this));
        } else {//有，直接清除
            owner.reminderStore.deleteReminder(record);
            owner.watchButton.setImageResource(R.drawable.detail_ring_normal);
            //通知刷新数据
            Message2 msg = new Message2(NotificationType.reminderChanged, "detailhead");
            ReceiverRegistry.getInstance().dispatch(msg);
        }
    }
}
