package com.elrezo.qianfan.pkg.utils;

/**
 * String helpers of the old screens.
 */
public class TextUtils {

	/** True for null, blank and the text "null". */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** Two digits for a date or time field: 5 -> "05". */
	public static String getDateFormat(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static int strToInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return (int) strToDouble(str);
		}
	}

	public static float strToFloat(String str) {
		return (float) strToDouble(str);
	}

	public static double strToDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
