/*
 * Time helpers. They format a millisecond duration as mm:ss, format the current time in two
 * patterns, and turn a past Date into a relative Chinese label by comparing its age with fixed
 * unit lengths.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month counts as 31 days and a year as 12 such months, so the year threshold is 372 days.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * Minutes are not capped at 59. For example, 3,725,000 ms gives 62 minutes and 5 seconds, so
     * the result is "62:05". A null argument throws when it is unboxed.
     */
    public static String formatTime(Long time) {
        String min = "";
        String sec = "";
        if (time / 60000 < 10) {
            min = "0" + time / 60000;
        } else {
            min = time / 60000 + "";
        }
        if (time % 60000 / 1000 < 10) {
            sec = "0" + time % 60000 / 1000;
        } else {
            sec = time % 60000 / 1000 + "";
        }
        return min + ":" + sec;
    }

    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //new Date()为获取当前系统时间
        return df.format(new Date());
    }

    public static String getCurrentTimeForImageName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        return df.format(new Date());
    }

    public static String formatFriendly(Date date) {

        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            return df.format(date);
        }
        // The checks are strict, so exactly 24 hours falls through to the hour branch. For
        // example, 30 hours gives r = 1, the yesterday label, and 50 hours gives r = 2, "2天前".
        if (diff > day) {
            r = (diff / day);
            if (r == 1) {
                return "昨天";
            } else {
                return r + "天前";
            }
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        // Any diff up to one minute ends here, including a date in the future, whose diff is
        // negative.
        return "刚刚";
    }
}
