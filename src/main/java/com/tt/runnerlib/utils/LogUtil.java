/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag below, and
 * String.valueOf turns a null tag or message into "null".
 */
package com.tt.runnerlib.utils;

import android.util.Log;

/**
 * 日志工具类; a null message is logged as "null".
 */
public class LogUtil {
    private static final String TAG = "runnerlib";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
