/*
 * Keeps TV program reminders in two places: an event with a five-minute reminder in the system
 * calendar, and an AlarmRecord in AlarmDao that stores the calendar event id. scheduleReminder
 * asks for calendar write permission when an activity can be found, and addReminder does the
 * inserts. A static list caches the stored records for findReminder. refreshReminders reloads that
 * list from the DAO and deletes reminders whose start passed more than a minute ago. Both delete
 * paths remove the calendar event by its stored event id before the DAO row.
 */
package com.hzy.tvmao.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.AlarmDao;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult.ProgramItem;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.permission.PermissionResultRegistrar;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

@SuppressLint({"NewApi"})
public class AlarmControl {
    // Shared by every AlarmControl instance. refreshReminders replaces it wholesale, and
    // findReminder reloads it whenever it is empty.
    private static List<AlarmRecord> cachedReminders = new ArrayList();
    // Created lazily on the first scheduleReminder call whose context resolves to an activity,
    // then reused for every later call.
    private PermissionHelper permissionRequester;
    // Used only to look up a thumbnail for reminders stored without one.
    private DetailRequest imageLoader = new DetailRequest();

    // Returns false without touching the calendar when findReminder already has a matching record,
    // and false when any step below throws. True means both the calendar event and the DAO record
    // were written.
    boolean addReminder(ProgramItem programItem) {
        if (findReminder(programItem) != null) {
            Logger.logError("has been added same program");
            return false;
        }
        try {
            long startTime = programItem.startTime.getTime();
            long endTime = programItem.endTime.getTime();
            ContentResolver contentResolver = TmApp.getInstance().getContentResolver();
            ContentValues eventValues = new ContentValues();
            eventValues.put("dtstart", Long.valueOf(startTime));
            eventValues.put("dtend", Long.valueOf(endTime));
            eventValues.put("title",
                    TmApp.getInstance().getResources().getString(R.string.text_code_kktips) + programItem.programName
                    + TmApp.getInstance().getResources().getString(R.string.text_code_begin_latter));
            // Events go into calendar id 1 in the device's default time zone, with the alarm flag
            // set so the reminder row below can fire.
            eventValues.put("calendar_id", Integer.valueOf(1));
            eventValues.put("eventTimezone", TimeZone.getDefault().getID());
            eventValues.put("hasAlarm", Boolean.valueOf(true));
            // The new event's id is the last path segment of the URI returned by the insert. It
            // links both the reminder row and the AlarmRecord to this event.
            long parseLong = Long.parseLong(contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventValues).getLastPathSegment());
            ContentValues contentValues = new ContentValues();
            contentValues.put("event_id", Long.valueOf(parseLong));
            contentValues.put("method", (Integer) 1);
            // The reminder fires five minutes before dtstart.
            contentValues.put("minutes", (Integer) 5);
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, contentValues);
            AlarmDao instance = AlarmDao.getInstance();
            AlarmRecord alarmRecord = new AlarmRecord();
            alarmRecord.cname = programItem.channelName;
            alarmRecord.channelId = programItem.channelId;
            alarmRecord.typeId = programItem.typeId;
            alarmRecord.resId = programItem.resourceId;
            alarmRecord.sn = programItem.programName;
            alarmRecord.country = programItem.country;
            alarmRecord.thumb = programItem.thumbnail;
            // Times are stored as millisecond strings, and findReminder and refreshReminders parse
            // them back with Long.
            alarmRecord.startTime = String.valueOf(programItem.startTime.getTime());
            alarmRecord.endTime = String.valueOf(programItem.endTime.getTime());
            alarmRecord.eventId = String.valueOf(parseLong);
            instance.insert(alarmRecord);
            // Reloads the cache so that a second call for the same program is rejected by
            // findReminder.
            refreshReminders();
            // The 120x90 thumbnail is fetched only when the program had none.
            // ReminderImageCallback writes the result back later, after this method has already
            // returned true.
            if (TextUtils.isEmpty(alarmRecord.thumb)) {
                this.imageLoader.loadThumbnail(String.valueOf(alarmRecord.typeId), alarmRecord.resId, "120x90", new ReminderImageCallback(this, alarmRecord));
            }
            return true;
        } catch (Exception e) {
            Logger.logInfo("add reminder error \n" + e.getMessage());
            return false;
        }
    }

    // str is only logged. When a permission helper exists, the reminder is added from
    // AlarmPermissionCallback once WRITE_CALENDAR is granted, so reminderCallback runs later and
    // not at all on denial. With no resolvable activity, the reminder is added at once without any
    // permission request.
    public void scheduleReminder(Context context, String str, ProgramItem programItem, ReminderCallback reminderCallback) {
        Log.d("AlarmControl", "tips：" + str);
        if (this.permissionRequester == null) {
            Activity activity = AppUtils.toActivity(context);
            if (activity != null) {
                // Request code 2345 identifies this permission request.
                this.permissionRequester = new PermissionHelper(activity, 2345);
                Log.d("AlarmControl", "activity :" + activity.getClass().getSimpleName());
                // This check is only logged; the helper is used whether or not the activity
                // implements PermissionResultRegistrar.
                if (activity instanceof PermissionResultRegistrar) {
                    Log.d("AlarmControl", "activity is OnPermissionObservable");
                } else {
                    Log.d("AlarmControl", "activity is not OnPermissionObservable");
                }
            } else {
                Log.d("AlarmControl", "no activity ");
            }
        }
        if (this.permissionRequester != null) {
            this.permissionRequester.requestPermissions(new String[]{"android.permission.WRITE_CALENDAR"}, new AlarmPermissionCallback(this, programItem, reminderCallback));
            return;
        }
        boolean addReminder = addReminder(programItem);
        if (reminderCallback != null) {
            reminderCallback.onReminderResult(addReminder);
        }
    }

    // Null is ignored. A non-numeric eventId throws inside the try and is only logged, leaving the
    // DAO row in place. On success the cache is refreshed.
    public void deleteReminder(AlarmRecord alarmRecord) {
        if (alarmRecord != null) {
            try {
                Uri withAppendedId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.valueOf(alarmRecord.eventId).longValue());
                int delete = TmApp.getInstance().getContentResolver().delete(withAppendedId, null, null);
                Logger.logInfo("Rows deleted: " + delete);
                AlarmDao.getInstance().delete(alarmRecord);
                refreshReminders();
            } catch (Exception e) {
                Logger.logInfo("delete reminder error \n" + e.getMessage());
            }
        }
    }

    // Requires programItem.startTime to be non-null. Example: with resourceId "r1", a record
    // matches only if its resId is "r1", its startTime string equals startTime.getTime() and the
    // channelIds are equal. With an empty resourceId, programName is compared against sn instead.
    public AlarmRecord findReminder(ProgramItem programItem) {
        // An empty cache is reloaded on every call, so lookups made while no reminders are stored
        // always go to the DAO.
        if (cachedReminders == null || cachedReminders.isEmpty()) {
            refreshReminders();
        }
        for (AlarmRecord alarmRecord : cachedReminders) {
            // match by resource id when present, otherwise by program name
            boolean equals = !TextUtils.isEmpty(programItem.resourceId) ? TextUtils.equals(programItem.resourceId, alarmRecord.resId) : TextUtils.equals(programItem.programName, alarmRecord.sn);
            if (programItem.startTime.getTime() == Long.valueOf(alarmRecord.startTime).longValue() && equals && programItem.channelId == alarmRecord.channelId) {
                return alarmRecord;
            }
        }
        return null;
    }

    // Returns the new cache list itself, the same list findReminder iterates, so callers share it.
    public List<AlarmRecord> refreshReminders() {
        List<AlarmRecord> alarms = AlarmDao.getInstance().getAlarms();
        long time = new Date().getTime();
        Iterator<AlarmRecord> iterator = alarms.iterator();
        while (iterator.hasNext()) {
            AlarmRecord next = iterator.next();
            // drop reminders whose start lies more than a minute in the past
            if (Long.parseLong(next.startTime) + 60000 < time) {
                iterator.remove();
                // Uses removeReminderRecord, which does not refresh the cache, so this loop never
                // re-enters refreshReminders.
                removeReminderRecord(next);
            }
        }
        cachedReminders = alarms;
        return cachedReminders;
    }

    // Same deletion as deleteReminder but without the cache refresh. Callers that need an
    // up-to-date cache must call refreshReminders themselves.
    public void removeReminderRecord(AlarmRecord alarmRecord) {
        if (alarmRecord != null) {
            try {
                Uri withAppendedId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.valueOf(alarmRecord.eventId).longValue());
                int delete = TmApp.getInstance().getContentResolver().delete(withAppendedId, null, null);
                Logger.logInfo("Rows deleted: " + delete);
                AlarmDao.getInstance().delete(alarmRecord);
            } catch (Exception e) {
                Logger.logInfo("delete reminder error \n" + e.getMessage());
            }
        }
    }

    // Receives true when addReminder stored a new reminder, and false for a duplicate or a
    // failure.
    public interface ReminderCallback {
        void onReminderResult(boolean success);
    }
}
