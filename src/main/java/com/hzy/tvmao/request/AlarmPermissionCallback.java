/*
 * Finishes a scheduleReminder call once the permission helper reports back. When every requested
 * permission is granted, it adds the reminder through AlarmControl and passes the boolean result
 * on.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult.ProgramItem;
import com.hzy.tvmao.utils.permission.PermissionHelper;

import java.util.List;

class AlarmPermissionCallback implements PermissionHelper.PermissionResultCallback {
    final AlarmControl alarmControl;
    final AlarmControl.ReminderCallback reminderCallback;
    final ProgramItem programItem;

    AlarmPermissionCallback(AlarmControl alarmControl, ProgramItem programItem, AlarmControl.ReminderCallback reminderCallback) {
        this.alarmControl = alarmControl;
        this.programItem = programItem;
        this.reminderCallback = reminderCallback;
    }

    /**
     * Denial is ignored, so the caller's ReminderCallback is never invoked in that case.
     */
    @Override
    public void onPermissionsDenied(List<String> list) {
    }

    @Override
    public void onAllGranted() {
        boolean addReminder = this.alarmControl.addReminder(this.programItem);
        if (this.reminderCallback != null) {
            this.reminderCallback.onReminderResult(addReminder);
        }
    }
}
