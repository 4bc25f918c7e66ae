/*
 * Receives the result of scheduling a reminder started by RingClickListener and updates that
 * listener's owner. The bell turns to its pressed image only on success.
 */
package com.hzy.tvmao.utils.ui;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.request.AlarmControl;
import com.seldeno.app.R;

/**
 * 设置提醒的结果回调
 */
class RingResultCallback implements AlarmControl.ReminderCallback{
    final RingClickListener owner;

    RingResultCallback(RingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReminderResult(boolean success) {
        if (success) {
            owner.owner.watchButton.setImageResource(R.drawable.detail_ring_pressed);
        }
        //通知刷新数据
        Message2 msg = new Message2(NotificationType.reminderChanged, "detailhead");
        ReceiverRegistry.getInstance().dispatch(msg);
    }
}
