/*
 * Logs at error level under the tag qianfan or a given tag. A null message is written as the text
 * null instead.
 */
package com.elrezo.qianfan.pkg.utils;

import android.util.Log;

/**
 * Debug log output.
 */
public class DebugUtils {

	private static final String TAG = "qianfan";

	public static void E(String msg) {
		E(TAG, msg);
	}

	public static void E(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
