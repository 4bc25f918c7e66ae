/*
 * Confirm button of the custom time picker. It builds a time string from today's date, the chosen
 * day of month, hour and minute, then dispatches it as tvWallTimeSelected, closes the picker and
 * logs analytics.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Date;
import java.util.HashMap;

/**
 * 选择时间的Dialog的确定按钮
 */
class ConfirmTimeClickListener implements View.OnClickListener{
    @SuppressWarnings("rawtypes")
	final HashMap dayMap;
    final NumberPicker dayPicker;
    final TimePicker timePicker;
    final Dialog dialog;
    final ChooseTimeDialog owner;
    @SuppressWarnings("rawtypes")
	ConfirmTimeClickListener(ChooseTimeDialog owner
    		,HashMap dayMap,NumberPicker dayPicker
    		,TimePicker timePicker,Dialog dialog) {
        this.owner = owner;
        this.dayMap=dayMap;
        this.dayPicker=dayPicker;
        this.timePicker=timePicker;
        this.dialog=dialog;
    }
    @SuppressWarnings("unchecked")
	@Override
    public void onClick(View v) {
        int dayOfMonth;
        AnalyticsUtils.logEvent(EventKeys.twTimeCustomOk);
        // The prefix is today's date in TimeUtils.dateFormat; the chosen day is added separately
        // below.
        String time = TimeUtils.dateFormat.get().format(new Date());
        // Index 1 shows tomorrow's name, which maps to tomorrow's day of month, for example 16
        // when today is the 15th.
        dayOfMonth = (Integer) dayMap.get(dayPicker.getDisplayedValues()[dayPicker.getValue()]);

        // Each part is padded to two digits, so day 5 at 9:07 yields "050907" after the date
        // prefix.
        String minuteString = owner.formatTwoDigits(dayOfMonth) + owner.formatTwoDigits(timePicker.getCurrentHour())+ owner.formatTwoDigits(timePicker.getCurrentMinute());
        Message2 msg = new Message2(NotificationType.tvWallTimeSelected, time + minuteString);
        ReceiverRegistry.getInstance().dispatch(msg);
        dialog.dismiss();
        AnalyticsUtils.logEvent(EventKeys.tvTm);
    }
}
