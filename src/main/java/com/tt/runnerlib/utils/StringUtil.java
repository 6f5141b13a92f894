package com.tt.runnerlib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串与尺寸工具类
 */
public class StringUtil {

    /**
     * True for null, blank text and the literal "null" that cleared values hold.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Empty or unparsable text gives 0.
     */
    public static double strToDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Empty or unparsable text gives 0; a decimal such as "3.0" gives 3.
     */
    public static int strToInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return (int) strToDouble(str);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * Splits comma separated text into its parts; empty text gives an empty list.
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<String>();
        if (!isEmpty(str)) {
            for (String part : str.split(",")) {
                list.add(part);
            }
        }
        return list;
    }
}
