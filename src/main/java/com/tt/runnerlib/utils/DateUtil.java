package com.tt.runnerlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类. Dates travel as "yyyy-MM-dd" text.
 */
public class DateUtil {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * "yyyy-MM-dd HH:mm:ss" of now.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Now, as getCurrentTime.
     */
    public static String getDate() {
        return getCurrentTime();
    }

    /**
     * "yyyy-MM-dd" of the given milliseconds.
     */
    public static String GetDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * "MM-dd" of the given milliseconds, as shown under the week day.
     */
    public static String getToDate(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * Parses "yyyy-MM-dd" (a longer text keeps its first ten characters); unparsable text gives
     * today.
     */
    public static Calendar setCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            String day = date.trim();
            if (day.length() > 10) {
                day = day.substring(0, 10);
            }
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            } catch (ParseException e) {
                LogUtil.e("DateUtil", "bad date: " + date);
            }
        }
        return calendar;
    }

    /**
     * Moves the calendar by the given days and returns it.
     */
    public static Calendar getAfterDayCalendar(Calendar calendar, int day) {
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    public static String getCalendarToWeek(Calendar calendar) {
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String CalenderToString(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public static String printCalendar_(Calendar calendar) {
        return CalenderToString(calendar);
    }

    /**
     * Splits a span of milliseconds into {days, hours, minutes, seconds}.
     */
    public static String[] formatTime3(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        long seconds = ms / 1000;
        return new String[]{String.valueOf(seconds / 86400), String.valueOf(seconds % 86400 / 3600),
                String.valueOf(seconds % 3600 / 60), String.valueOf(seconds % 60)};
    }
}
