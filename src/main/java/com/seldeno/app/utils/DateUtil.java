/*
 * Date and time helpers for the UI. They measure gaps between dates, format with one
 * SimpleDateFormat per thread, and build labels: today, tomorrow or a weekday name, a countdown to
 * a programme start, hour-and-minute text with styled spans, and future times with a day prefix.
 * prettyCNDateOfWeek combines startOfDay, diffTime and getWeek, while formatTvTime and
 * parseLongDate share the yyyy-MM-dd HH:mm format. Label texts come from resources through
 * MyApp.getContext, so the application context must be ready before those methods run.
 */
package com.seldeno.app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Units in milliseconds: MINUTE and HOUR are int, while DAY (86,400,000) and YEAR are long.
     */
    public static final int MINUTE = 60 * 1000;
    public static final int HOUR = 60 * MINUTE;
    public static final long DAY = HOUR * 24;
    /**
     * YEAR counts 365 days, which is 31,536,000,000 ms.
     */
    public static final long YEAR = DAY * 365;

    /**
     * SimpleDateFormat is not thread-safe, so ThreadLocal builds one instance per thread in
     * initialValue on the first get.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatYYMMdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormat_yyyy_MM_ddHHmmss = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    /**
     * Pattern yyyy-MM-dd HH:mm, shared by parseLongDate and formatTvTime.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormatYYMMddHHmm = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
    };


    /**
     * 计算两个时间之间的差值，根据type的不同返回值不同
     */
    public static int diffTime(Date before, Date after, int type) {
        // A missing date gives 0 rather than an exception.
        if (before == null || after == null)
            return 0;

        Calendar c = Calendar.getInstance();

        c.setTime(before);
        // Milliseconds are cleared on both sides so sub-second parts cannot shift the rounding.
        c.clear(Calendar.MILLISECOND);
        long beforeMS = c.getTime().getTime();

        c.setTime(after);
        c.clear(Calendar.MILLISECOND);
        long afterMS = c.getTime().getTime();

        // Positive when after is later than before.
        long dis = afterMS - beforeMS;

        // DAY and MINUTE round to the nearest unit, so a 36-hour gap is 1.5 days and gives 2,
        // while the YEAR branch truncates; any other type throws IllegalArgumentException.
        if (type == YEAR) {
            return (int) (dis / YEAR);
        } else if (type == DAY) {
            return Math.round(dis / (float) DAY);
        } else if (type == MINUTE) {
            return Math.round(dis / (float) MINUTE);
        } else {
            throw new IllegalArgumentException("Invalid type " + type);
        }
    }

    public static String formatTimeyyyy_MM_dd_HHmmss(Date date) {
        return dateFormat_yyyy_MM_ddHHmmss.get().format(date);
    }

    /**
     * 格式化节目单时间
     *
     * @param date 日期
     * @param time 时间
     * @return 格式化后的时间
     */
    public static CharSequence formatTvTime(String date, String time) {
        // Current time in whole seconds since the epoch, the unit the three-argument overload
        // compares against.
        int now = (int) (System.currentTimeMillis() / 1000);
        return formatTvTime(date, time, now);
    }

    public static SpannableString getMinuteToHourString(int minute, boolean isSelected) {
        Context context = MyApp.getContext();
        // Splits the minutes into hours and a remainder; 135 gives 2 and 15, laid out as hour,
        // separator, hour unit, separator, minutes, separator, minute unit.
        int cnhour = minute / 60;
        int cnMinute = minute % 60;
        String unitHour = StringUtil.getWordSep() + context.getResources().getString(R.string.dateUinit_hour) + StringUtil.getWordSep();
        String unitMin = StringUtil.getWordSep() + context.getResources().getString(R.string.dateUnit_min);
        StringBuffer sb = new StringBuffer();
        sb.append(cnhour);
        sb.append(unitHour);
        sb.append(cnMinute);
        sb.append(unitMin);
        SpannableString ss = new SpannableString(sb);
        // a is where the hour unit ends and b is where the minute digits end; the spans style [0,
        // hour digits), [hour digits, a), [a, b) and [b, end).
        int a = (cnhour + unitHour).length();
        int b = (cnhour + unitHour + cnMinute).length();
        // The digits are blue when selected and gray otherwise, at 20dp; the units stay gray at
        // 11dp.
        if (isSelected) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, String.valueOf(cnhour).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_txt_a0)), 0, String.valueOf(cnhour).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new AbsoluteSizeSpan(20, true), 0, String.valueOf(cnhour).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_txt_a0)), String.valueOf(cnhour).length(), a, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), String.valueOf(cnhour).length(), a, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isSelected) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), a, b, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_txt_a0)), a, b, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new AbsoluteSizeSpan(20, true), a, b, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_txt_a0)), b, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(11, true), b, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 将以毫秒为单位的时间转换为hh:mm:ss这种格式
     */
    static public String getReadableTime(long millis) {
        // Example: 3,723,000 ms gives 1 hour, then 2 minutes, then 3 seconds, formatted as
        // 01:02:03; values under 10 get a leading zero.
        int hour = (int) (millis / (60 * 60 * 1000));
        millis = millis - hour * (60 * 60 * 1000);
        int min = (int) (millis / (60 * 1000));
        millis = millis - min * (60 * 1000);
        int second = (int) (millis) / 1000;

        return ((hour < 10) ? "0" + hour : hour) + ":"
                + ((min < 10) ? "0" + min : min) + ":"
                + ((second < 10) ? "0" + second : second);
    }

    /**
     * Returns d's weekday as 1 (Monday) to 7 (Sunday), plus 7 when d falls outside the current
     * Monday-to-Sunday week.
     */
    private static int getWeek(Date d) {
        Calendar c = Calendar.getInstance();

        int weekYear = c.get(Calendar.DAY_OF_YEAR);
        int todayWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (todayWeek == 0) todayWeek = 7;

        c.setTime(d);
        int curWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (curWeek == 0) curWeek = 7;

        // Moves d to the day in d's week that has today's weekday. If that is not today's day of
        // year, d is in another week; for example, today Wednesday (3) and d next Monday (1) lands
        // on next Wednesday, so the result is 8.
        c.add(Calendar.DAY_OF_YEAR, todayWeek - curWeek);
        int tm = c.get(Calendar.DAY_OF_YEAR);
        if (tm != weekYear) {
            curWeek += 7;
        }
        return curWeek;
    }

    /**
     * 将yyyy-MM-dd HH:mm这个格式化的时间解析成Java的Date对象
     */
    public static Date parseLongDate(String str) {
        // Returns null when str does not match the pattern.
        try {
            return dateFormatYYMMddHHmm.get().parse(str);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * 将一个时间转换自己易读的时间
     * 今天，明天，星期几
     */
    public static String prettyCNDateOfWeek(Date d) {

        // Midnight today; startOfDay keeps the millisecond field, which diffTime then clears.
        Date nowDay = startOfDay(Calendar.getInstance());

        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int tmWeek = c.get(Calendar.DAY_OF_WEEK);
        // Whole calendar days between today's midnight and the date's midnight.
        int dis = diffTime(nowDay, startOfDay(c), (int) DAY);

        // Hours 20 to 23 pick the night wording for today and for tomorrow.
        int hour = c.get(Calendar.HOUR_OF_DAY);

        if (dis == 0)
            return (hour > 19) ?
                    MyApp.getContext().getResources().getString(R.string.time_tonight) :
                    MyApp.getContext().getResources().getString(R.string.time_today);
        else if (dis == 1)
            return (hour > 19) ?
                    MyApp.getContext().getResources().getString(R.string.time_tommor_night) :
                    MyApp.getContext().getResources().getString(R.string.time_tommor);
        else if (dis > 1 && dis < 15) {
            // getWeek yields 1 to 14 in this branch, so the weekdays array is read at indexes 0 to
            // 13.
            String[] weeks = MyApp.getContext().getResources().getStringArray(R.array.weekdays);
            return weeks[getWeek(d) - 1];
        } else {
            // Past dates and dates 15 or more days ahead get an empty label.
            return "";
        }
    }

    private static Date startOfDay(Calendar c) {
        // Works on a clone so the caller's calendar keeps its time; only hour, minute and second
        // are set to zero.
        Calendar s = (Calendar) c.clone();
        s.set(Calendar.HOUR_OF_DAY, 0);
        s.set(Calendar.MINUTE, 0);
        s.set(Calendar.SECOND, 0);
        return s.getTime();
    }

    /**
     * 格式化节目单时间
     *
     * @param date 日期
     * @param time 时间
     * @return 格式化后的时间
     */
    public static CharSequence formatTvTime(String date, String time, int now) {

        StringBuilder sb = new StringBuilder();
        try {
            Date d = dateFormatYYMMddHHmm.get().parse(date + " " + time);
            // Seconds until the start; negative once the programme has begun.
            int diff = ((int) (d.getTime() / 1000)) - now;

            // Programmes that have already started or are at least 1800 seconds away show the raw
            // date and time.
            if (diff < 0 || diff >= 30 * 60) {
                sb.append(date);
                sb.append(" ");
                sb.append(time);
                return sb;
            }

            // Since diff is below 1800 here, this equals diff / 60: 754 seconds gives 12, shown as
            // the count, tv_minute and time_later, while under 60 seconds gives tv_soon alone.
            int min = diff % 3600 / 60;
            if (min > 0) {
                sb.append(min);
                sb.append(MyApp.getContext().getResources().getString(R.string.tv_minute));
            }

            if (min > 0)
                sb.append(MyApp.getContext().getResources().getString(R.string.time_later));
            else
                sb.append(MyApp.getContext().getResources().getString(R.string.tv_soon));

        } catch (ParseException e) {
            // Parsing is the first step, so after a failure the builder is still empty and an
            // empty sequence is returned.
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 给予一个距离未来时间的毫秒数，返回一个描述：
     * desp中对应相隔天数的前缀，加上sdf格式化后的时间
     */
    public static String getFutureTimeString(int timFromNow, DateFormat sdf, String[] desp) {

        long now = System.currentTimeMillis();

        // Local midnight today. getOffset includes daylight saving. For example, at UTC+8 and
        // 01:00 local, (now + offset) % day is one hour, which is subtracted.
        long todayZeroClock = now
                - ((now + TimeZone.getDefault().getOffset(now)) % DAY);

        // timFromNow is a number of milliseconds after now.
        long tim = now + timFromNow;

        // Whole days since today's midnight; with desp {today, tomorrow}, a time 30 hours after
        // midnight gives 1 and the tomorrow prefix.
        long dis = (tim - todayZeroClock) / DAY;

        String day;
        // A day count beyond desp gives an empty prefix, leaving only the formatted time.
        if (dis < 0 || desp.length <= dis)
            day = "";
        else
            day = desp[(int) dis];

        // sdf.format receives a Long here, which DateFormat treats as epoch milliseconds.
        return new StringBuilder().append(day).append(sdf.format(tim)).toString();
    }
}
