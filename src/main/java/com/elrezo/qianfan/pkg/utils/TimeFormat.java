package com.elrezo.qianfan.pkg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current time as text and the time between two times.
 */
public class TimeFormat {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** Now, as yyyy-MM-dd HH:mm:ss. */
	public static String getStringDate() {
		return new SimpleDateFormat(PATTERN).format(new Date());
	}

	/** Today, as yyyy-MM-dd. */
	public static String getSysDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Time from end to start (both yyyy-MM-dd HH:mm:ss).
	 *
	 * @return {days, hours, minutes, seconds}
	 */
	public static long[] stringDaysBetween(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(PATTERN);
		long diff = format.parse(start).getTime() - format.parse(end).getTime();
		long seconds = diff / 1000;
		long day = seconds / (24 * 3600);
		long hour = seconds % (24 * 3600) / 3600;
		long min = seconds % 3600 / 60;
		long sec = seconds % 60;
		return new long[] { day, hour, min, sec };
	}
}
