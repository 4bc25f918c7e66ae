package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;
import com.seldeno.app.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the older screens show and send them: the TV-wall time codes, the AC timer, comment,
 * message and reminder times, and the programme days of the play-time lists.
 */
public class TimeUtils {

    /** Month part of a TV-wall time ("yyyyMM"; day, hour and minute follow as two digits each). */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = format("yyyyMM");
    /** Day part of a TV-wall time ("yyyyMMdd"; "2000" added is 20:00 of that day). */
    public static final ThreadLocal<SimpleDateFormat> dayFormat = format("yyyyMMdd");
    /** A whole TV-wall time ("yyyyMMddHHmm"). */
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = format("yyyyMMddHHmm");

    private static final ThreadLocal<SimpleDateFormat> clockFormat = format("HH:mm");
    private static final ThreadLocal<SimpleDateFormat> dayClockFormat = format("MM-dd HH:mm");
    private static final ThreadLocal<SimpleDateFormat> fullFormat = format("yyyy-MM-dd HH:mm");
    private static final ThreadLocal<SimpleDateFormat> serverFormat = format("yyyy-MM-dd HH:mm:ss");

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static ThreadLocal<SimpleDateFormat> format(final String pattern) {
        return new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern, Locale.CHINA);
            }
        };
    }

    /** Now, in epoch ms, by the server's clock when it has told it. */
    public static long getCurrentTime() {
        return ServerTime.now();
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * A time of the AC timer, in minutes: digits "2:05", otherwise with units ("2 h 5 min").
     */
    public static String formatTime(long minutes, boolean digits) {
        long hours = minutes / 60;
        long mins = minutes % 60;
        if (digits) {
            return String.format(Locale.US, "%d:%02d", hours, mins);
        }
        return hours + TmApp.getInstance().getResources().getString(R.string.dateUinit_hour)
                + mins + TmApp.getInstance().getResources().getString(R.string.dateUnit_min);
    }

    /** The AC timer's minutes in digits. */
    public static String formatTime(int minutes) {
        return formatTime(minutes, true);
    }

    /** A moment (epoch ms): "HH:mm" today, else "MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return formatTime(new Date(millis));
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentTime());
        Calendar d = Calendar.getInstance();
        d.setTime(date);
        boolean today = c.get(Calendar.YEAR) == d.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR);
        return (today ? clockFormat : dayClockFormat).get().format(date);
    }

    /** A server date text ("yyyy-MM-dd HH:mm:ss") in short form; other text is shown as it is. */
    public static String formatTime(String date) {
        if (date == null) {
            return "";
        }
        try {
            return formatTime(serverFormat.get().parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Name of a Calendar.DAY_OF_WEEK (Calendar.SUNDAY = 1). */
    public static String weekName(int dayOfWeek) {
        return WEEK_NAMES[(dayOfWeek - 1) % 7];
    }

    public static String formatWeekday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return weekName(c.get(Calendar.DAY_OF_WEEK));
    }

    /** "5月7日". */
    public static String formatDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /** "5月7日 周二". */
    public static String formatDayTitle(Date date) {
        return formatDay(date) + " " + formatWeekday(date);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatPlayDate(Date date) {
        return fullFormat.get().format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm" (a programme's day and start); null when it does not parse. */
    public static Date parseDate(String dateTime) {
        return DateUtil.parseLongDate(dateTime);
    }

    /** When a programme of that day ("yyyy-MM-dd") and start ("HH:mm") plays, for a list. */
    public static CharSequence formatPlayTime(String date, String time) {
        return DateUtil.formatTvTime(date, time);
    }
}
