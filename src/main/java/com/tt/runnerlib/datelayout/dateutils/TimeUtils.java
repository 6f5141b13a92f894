/*
 * Builds the day grid for a month view, one DateInfo per day with its Gregorian date, its label
 * and flags. initCalendar covers whole Sunday-to-Saturday weeks around the month and labels each
 * day. A day gets a holiday name from getHoliday if it has one, else a lunar day label from
 * getLunarDay. Both go through getLunar, which converts with ICU's Chinese calendar and returns
 * null below API 24. On those platforms lunar holidays are skipped and non-holiday labels are
 * empty.
 */
package com.tt.runnerlib.datelayout.dateutils;

import android.os.Build;

import com.tt.runnerlib.datelayout.datedata.DateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {
    /**
     * Indexed by lunar month minus one, as getLunarDay does; entries 10 and 11 name the eleventh
     * and twelfth months.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    /**
     * Indexed by lunar day / 10: days 1 to 9 use index 0, 11 to 19 index 1, 21 to 29 index 2.
     */
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    /**
     * Indexed by lunar day % 10, so each digit 1 to 9 sits at its own index.
     */
    private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * "yyyy-MM-01" of the month (month counts from 1).
     */
    public static String getFormatDate(int year, int month) {
        // The year is zero-padded to four digits and the month to two; neither is range-checked.
        return String.format("%04d-%02d-01", year, month);
    }

    /**
     * The grid of the month: whole weeks from Sunday to Saturday, with the neighbouring months'
     * days filling the first and last week. Only year and month of date are read.
     */
    public static List<DateInfo> initCalendar(String date, int month) throws ParseException {
        Calendar first = Calendar.getInstance();
        // DateFormat.parse(String) reads from the start and ignores trailing text, so a full
        // "yyyy-MM-dd" string parses too; a string not starting with year-month throws
        // ParseException.
        first.setTime(new SimpleDateFormat("yyyy-MM").parse(date));
        // The month argument replaces the parsed month and counts from 1, hence the shift to
        // Calendar's 0-based MONTH; the lenient calendar rolls 13 into January of the next year.
        first.set(Calendar.MONTH, month - 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar day = (Calendar) first.clone();
        // Steps back to the grid's first Sunday, e.g. a month starting on Wednesday (4) goes back
        // 4 - 1 = 3 days, and one starting on Sunday goes back 0; weeks start on Sunday whatever
        // the locale.
        day.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Calendar end = (Calendar) first.clone();
        end.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Moves forward from the last day to Saturday, e.g. a last day on Thursday (5) adds 7 - 5
        // = 2 days.
        end.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - end.get(Calendar.DAY_OF_WEEK));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<DateInfo> list = new ArrayList<DateInfo>();
        // Inclusive of end, so the list holds whole weeks: 28, 35 or 42 days.
        while (!day.after(end)) {
            String holiday = getHoliday(day);
            int week = day.get(Calendar.DAY_OF_WEEK);
            // The in-month flag compares with month - 1, so the leading and trailing days from
            // neighbouring months are false.
            list.add(new DateInfo(day.get(Calendar.DAY_OF_MONTH), holiday != null ? holiday : getLunarDay(day.getTime()),
                    format.format(day.getTime()), holiday != null, day.get(Calendar.MONTH) == month - 1,
                    week == Calendar.SATURDAY || week == Calendar.SUNDAY));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Name of a public holiday on the day (solar or lunar), else null.
     */
    private static String getHoliday(Calendar day) {
        // Fixed Gregorian holidays are checked first, before any lunar conversion.
        int m = day.get(Calendar.MONTH) + 1;
        int d = day.get(Calendar.DAY_OF_MONTH);
        if (m == 1 && d == 1) {
            return "元旦";
        } else if (m == 5 && d == 1) {
            return "劳动节";
        } else if (m == 10 && d == 1) {
            return "国庆节";
        }
        int[] lunar = getLunar(day.getTime());
        // A day in a leap lunar month never gets a lunar holiday; with no lunar data only the
        // Gregorian ones above apply.
        if (lunar == null || lunar[2] == 1) {
            return null;
        }
        if (lunar[0] == 1 && lunar[1] == 1) {
            return "春节";
        } else if (lunar[0] == 1 && lunar[1] == 15) {
            return "元宵节";
        } else if (lunar[0] == 5 && lunar[1] == 5) {
            return "端午节";
        } else if (lunar[0] == 8 && lunar[1] == 15) {
            return "中秋节";
        }
        // The eve is found by looking one day ahead: if tomorrow is the first day of lunar month 1
        // (not leap), today is the eve, whether the closing month has 29 or 30 days.
        int[] next = getLunar(new Date(day.getTimeInMillis() + 24L * 3600 * 1000));
        if (next != null && next[0] == 1 && next[1] == 1 && next[2] == 0) {
            return "除夕";
        }
        return null;
    }

    /**
     * Lunar day label: the month name on its first day, else 初二 ... 三十; empty where the
     * platform has no Chinese calendar.
     */
    private static String getLunarDay(Date date) {
        int[] lunar = getLunar(date);
        if (lunar == null) {
            return "";
        }
        int d = lunar[1];
        if (d == 1) {
            // The first day of a month shows the month's name, with the leap marker in front for a
            // leap month.
            return (lunar[2] == 1 ? "闰" : "") + LUNAR_MONTHS[lunar[0] - 1];
        }
        // Days 10, 20 and 30 are handled here because the tens-plus-digit rule below would pick
        // digit index 0 for them.
        if (d == 10) {
            return "初十";
        } else if (d == 20) {
            return "二十";
        } else if (d == 30) {
            return "三十";
        }
        // E.g. day 23: 23 / 10 = 2 gives the third tens prefix, and 23 % 10 = 3 gives digit three.
        return LUNAR_DAY_TENS[d / 10] + LUNAR_DIGITS[d % 10];
    }

    /**
     * {lunar month from 1, lunar day, 1 if a leap month}, or null before API 24.
     */
    private static int[] getLunar(Date date) {
        // android.icu exists only from API 24; callers treat null as no lunar data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        // ICU's MONTH counts from 0, hence + 1; IS_LEAP_MONTH is 0 or 1.
        android.icu.util.ChineseCalendar calendar = new android.icu.util.ChineseCalendar(date);
        return new int[]{calendar.get(android.icu.util.Calendar.MONTH) + 1,
                calendar.get(android.icu.util.Calendar.DAY_OF_MONTH),
                calendar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH)};
    }
}
