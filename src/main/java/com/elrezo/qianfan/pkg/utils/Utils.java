/*
 * Static helpers for the app's screens. They map activity state codes to labels and check
 * responses, showing a toast and returning whether parsed data is usable. They also validate
 * phone, ID card, name and email input with regular expressions and format dates, versions and
 * decimals. No state is kept besides the constant NODO.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.math.BigDecimal;

public class Utils {
    public static String NODO = "程序员偷懒了，拖出去枪毙5分钟。。。";

    /**
     * null gives 未知, and a number outside 1 to 7 gives null. Non-numeric text throws
     * NumberFormatException from parseInt.
     */
    public static String getActivityState(String state) {
        String msg = null;
        if (state == null) {
            msg = "未知";
        } else {
            switch (Integer.parseInt(state)) {
                case 1:
                    msg = "草稿";
                    break;
                case 2:
                    msg = "待审核";
                    break;
                case 3:
                    msg = "已驳回";
                    break;
                case 4:
                    msg = "正在进行";
                    break;
                case 5:
                    msg = "已下线";
                    break;
                case 6:
                    msg = "已结束";
                    break;
                case 7:
                    msg = "强制下架";
                    break;
            }
        }
        return msg;
    }

    /**
     * 展示提示，解析数据是否有误
     *
     * @param context
     * @param code
     * @param returnMsg 短提示的信息
     * @param t         解析对象
     * @param basemsg   无数据提示信息
     */
    public static boolean showMsg(Context context, int code, String returnMsg, Object t, String basemsg) {
        // Returns true only when code is 0 and t is non-null. Code 0 with a null t shows basemsg;
        // any other code shows returnMsg, so code 3 returns false after that toast.
        boolean flag = false;
        if (code == 0) {
            if (t == null) {
                ToastUtil.showToast(context, basemsg);
            } else {
                flag = true;
            }
        } else {
            ToastUtil.showToast(context, returnMsg);
        }
        return flag;
    }

    /**
     * 展示提示，解析数据是否有误
     *
     * @param context
     * @param code
     * @param returnMsg 短提示的信息
     * @param t         解析对象
     */
    public static boolean showMsg(Context context, int code, String returnMsg, Object t) {
        // Makes the same checks as the five-argument form, with a fixed no-data toast.
        boolean flag = false;
        if (code == 0) {
            if (t == null) {
                ToastUtil.showToast(context, "没有数据哦！");
            } else {
                flag = true;
            }
        } else {
            ToastUtil.showToast(context, returnMsg);
        }
        return flag;
    }

    /**
     * Unlike the other two forms, a non-zero code returns false with no toast.
     */
    public static boolean showMsg(Context context, int code, Object t) {
        boolean flag = false;
        if (code == 0) {
            if (t == null) {
                ToastUtil.showToast(context, "没有数据哦！");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isPhoneFormat(String phone) {
        // Requires exactly 11 digits starting with 1, so 13800000000 passes and 23800000000 fails;
        // phone must not be null.
        return phone.matches("^1\\d{10}$");
    }

    public static boolean isTrueIdCard(String id) {
        Log.d("debug1", System.currentTimeMillis() + "");
        // Checks an 18-character layout: six digits with a non-zero first, a four-digit year
        // starting 1 to 9, a two-digit month and day, three digits, then a digit or an upper-case
        // X.
        return id.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
    }

    /**
     * 判断姓名格式
     *
     * @param name 1到4个汉字
     * @return
     */
    public static boolean nameFormat(String name) {
        // Matches one to four characters from the U+4E00 to U+9FA5 range and nothing else.
        return name.matches("(^[\\u4e00-\\u9fa5]$)|(^[\\u4e00-\\u9fa5]{2}$)|(^[\\u4e00-\\u9fa5]{3}$)|(^[\\u4e00-\\u9fa5]{4}$)");
    }

    /**
     * 邮箱格式
     *
     * @param number
     * @return
     */
    public static boolean emailFormat(String number) {
        // The local part is alphanumeric runs joined by single separators and ending alphanumeric.
        // Domain labels may contain inner hyphens, and the last label needs two or more letters.
        return number.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
    }

    /**
     * 设置errormessage
     *
     * @param t
     * @param error
     */
    public static void setEditErroe(EditText t, String error) {
        // Requesting focus moves the user to the field, where the error is shown.
        t.setError(error);
        t.requestFocus();
    }

    /**
     * 获取时间的年月日
     *
     * @param dateString
     * @return
     */
    public static String getDateString(String dateString) {
        // Keeps the text before the first space, so a date part followed by a space and a time
        // returns only the date part; input without a space is returned whole.
        return dateString.split(" ")[0];
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "";
        try {
            // Flag 0 requests no extra package details; only versionName is read.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = R.string.not_find_appVersion + "";
        }
        return version;
    }

    /**
     * 获取一位小数
     *
     * @return
     */
    public static String getDecimal1(Double data) {
        // Rounds half-up to one place, so 2.35 gives 2.4 and 2.34 gives 2.3; a null Double throws
        // when unboxed.
        BigDecimal be = BigDecimal.valueOf(data).setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(be);
    }

    /**
     * 获取两位小数
     *
     * @param data
     * @return
     */
    public static String getDecimal2(String data) {
        // valueOf uses the double's shortest decimal text, so "1.005" gives 1.01 and "3" gives
        // 3.00.
        double temp = StringUtil.strToDouble(data);
        BigDecimal be = BigDecimal.valueOf(temp).setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(be);
    }

    /**
     * 获取无小数
     *
     * @param data
     * @return
     */
    public static String getDecimal0(String data) {
        double temp = StringUtil.strToDouble(data);
        // Half-up rounds away from zero, so 2.5 gives 3 and -2.5 gives -3.
        BigDecimal be = BigDecimal.valueOf(temp).setScale(0, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(be);
    }

    /**
     * 拼接字符串
     *
     * @param str1
     * @param str2
     * @return
     */
    public static String stringAppend(String str1, String str2) {
        // If either part is empty the result is null, not the other part; null parts throw.
        if (str1.isEmpty() || str2.isEmpty()) {
            return null;
        }
        StringBuffer buffer = new StringBuffer(str1);
        return String.valueOf(buffer.append(str2));
    }
}
