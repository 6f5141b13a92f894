package com.elrezo.qianfan.pkg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current date and time as text.
 */
public class DateTimeUtils {

	/** Now as yyyyMMddHHmmss (used in file names). */
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Now as MM-dd HH:mm (the lists' last refresh time). */
	public static String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
	}
}
