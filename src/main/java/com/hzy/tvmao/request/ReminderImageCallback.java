/*
 * Receives the thumbnail lookup started by AlarmControl.addReminder and stores the returned
 * thumbnail string on the saved AlarmRecord.
 */
package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.AlarmDao;
import com.hzy.tvmao.data.entity.AlarmRecord;

class ReminderImageCallback implements BaseTask.ResultCallback {
    final AlarmControl alarmControl;
    final AlarmRecord alarmRecord;

    ReminderImageCallback(AlarmControl alarmControl, AlarmRecord alarmRecord) {
        this.alarmControl = alarmControl;
        this.alarmRecord = alarmRecord;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        // Other task keys and failed results are ignored. An empty string is set on the record in
        // memory but not written to AlarmDao.
        if (modelBean.getTaskKey() == DetailRequest.thumbnailKey && modelBean.isOk()) {
            this.alarmRecord.thumb = (String) modelBean.getData();
            if (!TextUtils.isEmpty(this.alarmRecord.thumb)) {
                AlarmDao.getInstance().updateThumb(this.alarmRecord);
            }
        }
    }
}
