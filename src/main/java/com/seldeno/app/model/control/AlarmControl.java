/*
 * Adds TV program reminders as system calendar events with a five-minute alert and keeps a
 * matching Alarm row in the app database, so each reminder can later be found, refreshed or
 * removed. addAlarm may ask for calendar permission first, then runs addAlarmInnerSync in a
 * KKTask; deleting removes the calendar event and then the row. getAlarms reloads all rows, drops
 * those whose start is more than a minute past, and caches the rest in the static mAlarms list,
 * which getAlarmByEpg reads to detect duplicates.
 */
package com.seldeno.app.model.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.dao.AlarmDao;
import com.seldeno.app.model.entity.Alarm;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermissitionManager;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class AlarmControl {

    public static final String TAG = "AlarmControl";
    /**
     * Static, so shared by every instance; it is refreshed by getAlarms, which the add path and
     * deleteAlarmSync both call.
     */
    private static List<Alarm> mAlarms = new ArrayList<>();

    /**
     * Taken from a BaseActivity on the first addAlarm if not set through setPermissionUtil; once
     * held, it is reused for later calls.
     */
    private PermissionUtil permissionUtil;

    /**
     * Blocking work for one program: returns false for a duplicate or on any exception, and true
     * once the event, reminder and database row exist.
     */
    private boolean addAlarmInnerSync(Context context, final EPGProgramData.EPGData data) {
        // 检查是否已经添加过同一节目
        if (getAlarmByEpg(data) != null) {
            LogUtil.e("has been added same program");
            return false;
        }
        try {
            // cdate and cedate give the event start and end in epoch milliseconds; the same start
            // value is stored on the Alarm and used later for matching and expiry.
            long startTime = data.cdate.getTime();
            long endTime = data.cedate.getTime();
            ContentResolver cr = MyApp.getContext().getContentResolver();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startTime);
            values.put(CalendarContract.Events.DTEND, endTime);
            values.put(CalendarContract.Events.TITLE, MyApp.getContext().getResources().getString(R.string.alarm_title_prefix)
                    + data.pname
                    + MyApp.getContext().getResources().getString(R.string.alarm_title_suffix));

            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.HAS_ALARM, true);// 设置有闹钟提醒
            Uri event = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The new event id is the last path segment of the returned URI; it is kept on the
            // Alarm so the event can be deleted later.
            long eventId = Long.parseLong(event.getLastPathSegment());

            // 事件提前5分钟提醒
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            reminders.put(CalendarContract.Reminders.MINUTES, 5);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);

            AlarmDao ad = KKDataBase.getInstance().getAlarmDao();
            final Alarm alarm = new Alarm();
            alarm.setIsHd(data.isHd);
            alarm.setCid(data.cid);
            alarm.setTypeId(data.typeId);
            alarm.setResId(data.resId);
            alarm.setSn(data.pname);
            alarm.setCname(data.cname);
            alarm.setThumb(data.pthumb);
            alarm.setStartTime(String.valueOf(data.cdate.getTime()));
            alarm.setEndTime(String.valueOf(data.cedate.getTime()));
            alarm.setEventId(String.valueOf(eventId));
            ad.addAlarm(alarm);

            // Reloads the cache so the alarm just added counts in the next duplicate check.
            getAlarms();
            // 没有缩略图时, 再去获取一次图片地址
            if (TextUtils.isEmpty(alarm.getThumb())) {
                // The picture lookup is asynchronous; the row is updated only when a non-empty
                // thumbnail comes back, a failure is ignored, and the method returns true without
                // waiting for it.
                KKSpecControl.getObjectPicUrl(String.valueOf(alarm.getTypeId()),
                        alarm.getResId(), "120x90", new KKRequestListener<String>(context) {
                            @Override
                            public void onSuccess(String url, String spec) {
                                alarm.setThumb(spec);
                                if (!TextUtils.isEmpty(alarm.getThumb())) {
                                    KKDataBase.getInstance().getAlarmDao().updateAlarm(alarm);
                                }
                            }

                            @Override
                            public void onFail(Integer code, String msg) {}
                        });
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("add reminder error \n" + e.getMessage());
            return false;
        }
    }

    /**
     * With a permission helper and a FragmentActivity, the insert runs only after calendar
     * permission is granted; otherwise it runs at once. In both cases context is cast to
     * LifecycleOwner.
     */
    public void addAlarm(final Context context, String tips, final EPGProgramData.EPGData data, final UICallback<Boolean> callback) {
        Log.d(TAG, "tips：" + tips);
        Activity activity = ViewUtil.getActivity(context);
        if (permissionUtil == null && (activity instanceof BaseActivity)) {
            permissionUtil = ((BaseActivity) activity).getPermissionUtil();
        }
        if (permissionUtil != null && (activity instanceof FragmentActivity)) {
            PermissitionManager.requestCalender((FragmentActivity) activity, permissionUtil, new PermissitionManager.OnPermissionListener2() {
                @Override
                public void onAllPermisstionGranted() {
                    new KKTask<Boolean>((LifecycleOwner) context)
                            .setBackgroudTask(new BackgroudTask<Boolean>() {
                                @Override
                                public Boolean doInBackgroud() {
                                    return addAlarmInnerSync(context, data);
                                }
                            })
                            .setUICallback(callback)
                            .exec();
                }
            });
        } else {
            new KKTask<Boolean>((LifecycleOwner) context)
                    .setBackgroudTask(new BackgroudTask<Boolean>() {
                        @Override
                        public Boolean doInBackgroud() {
                            return addAlarmInnerSync(context, data);
                        }
                    })
                    .setUICallback(callback)
                    .exec();
        }
    }

    /**
     * Runs deleteAlarmSync on the background thread and hands the same alarm back to the callback,
     * whether or not the delete succeeded.
     */
    public void deleteAlarm(LifecycleOwner owner, final Alarm alarm, final UICallback<Alarm> callback) {

        new KKTask<Alarm>(owner)
                .setBackgroudTask(new BackgroudTask<Alarm>() {
                    @Override
                    public Alarm doInBackgroud() {
                        deleteAlarmSync(alarm);
                        return alarm;
                    }
                })
                .setUICallback(callback)
                .exec();
    }

    /**
     * Removes the calendar event by its stored id and then the database row, without refreshing
     * mAlarms; getAlarms uses it for expired alarms while it is already rebuilding the list.
     */
    public void deleteAlarmById(final Alarm alarm) {
        if (alarm == null) {
            return;
        }
        try {
            ContentResolver cr = MyApp.getContext().getContentResolver();
            // If the stored id is not a number, valueOf throws before any delete and the row
            // stays; errors are only logged.
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                    Long.valueOf(alarm.getEventId()));
            int rows = cr.delete(deleteUri, null, null);
            LogUtil.i("Rows deleted: " + rows);
            KKDataBase.getInstance().getAlarmDao().deleteAlarm(alarm);
        } catch (Exception e) {
            LogUtil.i("delete reminder error \n" + e.getMessage());
        }
    }

    public void deleteAlarmSync(final Alarm alarm) {
        if (alarm == null) {
            return;
        }
        try {
            ContentResolver cr = MyApp.getContext().getContentResolver();
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                    Long.valueOf(alarm.getEventId()));
            int rows = cr.delete(deleteUri, null, null);
            LogUtil.i("Rows deleted: " + rows);
            KKDataBase.getInstance().getAlarmDao().deleteAlarm(alarm);
            // Unlike deleteAlarmById, refreshes the cache once the row is gone.
            getAlarms();
        } catch (Exception e) {
            LogUtil.i("delete reminder error \n" + e.getMessage());
        }
    }

    /**
     * Reads every row, then removes from the list, the calendar and the database each alarm whose
     * start plus 60000 ms is before now; e.g. a start of 1,000,000 is dropped once now passes
     * 1,060,000.
     */
    public List<Alarm> getAlarms() {
        AlarmDao ad = KKDataBase.getInstance().getAlarmDao();
        List<Alarm> alarms = ad.getAllAlarm();
        final long now = new Date().getTime();
        Iterator<Alarm> it = alarms.iterator();
        while (it.hasNext()) {
            final Alarm alarm = it.next(); // must be called before you can call i.remove()
            // 开始时间已过一分钟的提醒会被删除
            if ((Long.parseLong(alarm.getStartTime()) + 60000L) < now) {
                it.remove();
                deleteAlarmById(alarm);
            }
        }
        // The static cache is replaced with the pruned list, which is also returned.
        mAlarms = alarms;
        return alarms;
    }

    public Alarm getAlarmByEpg(EPGProgramData.EPGData epg) {
        List<Alarm> alarms = mAlarms;
        // The database is read again only off the main thread and only when the cache is empty, so
        // a main-thread call with an empty cache finds no match.
        if ((alarms == null || alarms.isEmpty()) && !Looper.getMainLooper().isCurrentThread()) {
            alarms = getAlarms();
        }

        for (Alarm alarm : mAlarms) {
            // A program with a resId matches by resId, otherwise by program name against the
            // stored sn; start time and channel id must match as well.
            boolean isQueryByResId = !TextUtils.isEmpty(epg.resId);
            boolean isNameSame = isQueryByResId ? TextUtils.equals(epg.resId, alarm.getResId())
                    : TextUtils.equals(epg.pname, alarm.getSn());
            if (epg.cdate.getTime() == Long.valueOf(alarm.getStartTime()) && isNameSame && epg.cid == alarm.getCid()) {
                return alarm;
            }
        }
        return null;
    }

    public interface OnAlarmAddCallback {
        void onAdded(boolean succ);
    }

    /**
     * Lets a caller supply the helper so addAlarm can request permission when the activity is a
     * FragmentActivity but not a BaseActivity.
     */
    public void setPermissionUtil(PermissionUtil permissionUtil) {
        this.permissionUtil = permissionUtil;
    }
}
