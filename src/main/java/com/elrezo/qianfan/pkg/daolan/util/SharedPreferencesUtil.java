/*
 * Reads and writes settings in Android SharedPreferences. The constants split keys between an app
 * file and a user file, with search history in a third file. Each named getter reads one key
 * through the generic get*Value helpers, and the put* helpers write one key with a synchronous
 * commit. A missing key reads as an empty string or zero, except booleans, which read as true. The
 * user id is looked up in two other stores before this class's own user file.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;

public class SharedPreferencesUtil {
    /**
     * Holds app-wide values: the first-run flag, the use count and the server IP and port. Login,
     * profile and location keys live in the file named by USER_INFO_FILE_NAME instead.
     */
    public final static String APP_INFO_FILE_NAME = "app_info";// 本地存储文件名
    // 判断用户是否是第一次进入应用
    public final static String APP_INFO_IS_FIRST_IN = "is_first_in";
    // 应用使用次数
    public final static String APP_USE_COUNT = "app_use_count";


    // 前端和后台数据交互IP地址
    public final static String SYS_INFO_IP = "sys_info_ip";
    // 前端和后台数据交互端口
    public final static String SYS_INFO_PORT = "sys_info_port";

    // 用户存储数据的文件名
    public final static String USER_INFO_FILE_NAME = "user_info";
    // 用户登陆信息
    public final static String USER_INFO_KEY_TOKEN = "token";
    /**
     * Login keys kept in the user file next to the token. They are read only as strings, apart
     * from the third-login flag, which is a boolean.
     */
    public final static String USER_INFO_KEY_JQID = "jqid";
    public final static String USER_INFO_KEY_IS_THIRD_LOGIN = "is_third_login";
    public final static String USER_INFO_KEY_OPENID = "openid";
    // 用户个人信息
    public final static String USER_INFO_KEY_USER_ID = "user_id";// 用户ID
    public final static String USER_INFO_KEY_USER_NAME = "user_name";// 用户名（登陆用）
    public final static String USER_INFO_KEY_USER_REAL_NAME = "user_real_name";// 用户真实名称
    public final static String USER_INFO_KEY_USER_NICK_NAME = "user_nick_name";// 用户昵称
    public final static String USER_INFO_KEY_USER_TEL = "user_tel";// 用户联系方式
    public final static String USER_INFO_KEY_USER_PWD = "user_pwd";// 用户密码
    public final static String USER_INFO_KEY_USER_ICON = "user_icon";// 用户头像
    public final static String USER_INFO_KEY_USER_SEX = "user_sex";// 用户性别
    public final static String USER_INFO_KEY_USER_STATE = "user_state";// 用户状态
    public final static String USER_INFO_KEY_USER_AGE = "user_age";// 用户年龄
    public final static String USER_INFO_KEY_USER_TYPE = "user_type";// 用户类型
    public final static String USER_INFO_KEY_USER_DESCRIBE = "user_describe";// 用户描述
    // 定位相关
    public final static String USER_INFO_KEY_LOCATION_PROVINCE = "province";// 省份
    public final static String USER_INFO_KEY_LOCATION_CITY = "city";// 城市
    public final static String USER_INFO_KEY_LOCATION_ADDRESS= "address";// 地址
    /**
     * Latitude and longitude are read with getStringValue, so they must be written with putString.
     * A float or long stored under these keys would throw ClassCastException on read.
     */
    public final static String USER_INFO_KEY_LOCATION_LAT= "lat";// 纬度
    public final static String USER_INFO_KEY_LOCATION_LNG= "lng";// 经度


    /**
     * Because getBooleanValue defaults to true, this returns true on a fresh install until
     * something writes false under is_first_in.
     */
    public static boolean isFirstIn(Context context) {
        return getBooleanValue(context, APP_INFO_FILE_NAME,
                APP_INFO_IS_FIRST_IN);
    }

    // 获取应用使用次数
    public static int getUseCount(Context context) {
        // Returns 0 when no count was ever stored. The value must be written with putInt, since a
        // different stored type makes getInt throw.
        return getIntValue(context, APP_INFO_FILE_NAME, APP_USE_COUNT);
    }

    /**
     * The IP and port are both strings in the app file. An unset value comes back as an empty
     * string.
     */
    public static String getSysIp(Context context) {
        return getStringValue(context, APP_INFO_FILE_NAME, SYS_INFO_IP);
    }

    public static String getSysPort(Context context) {
        return getStringValue(context, APP_INFO_FILE_NAME, SYS_INFO_PORT);
    }

    public static String getToken(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME, USER_INFO_KEY_TOKEN);
    }

    public static String getJQID(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME, USER_INFO_KEY_JQID);
    }

    /**
     * Like isFirstIn, this reads true when the key was never written, so a user with no stored
     * flag counts as a third-party login.
     */
    public static boolean isThirdLogin(Context context) {
        return getBooleanValue(context, USER_INFO_FILE_NAME, USER_INFO_KEY_IS_THIRD_LOGIN);
    }

    public static String getOpenId(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME, USER_INFO_KEY_OPENID);
    }

    /**
     * Sources are tried in order: the Userinfo id if it is non-empty, then the id of the User
     * object in mshare, then the user_id key of the user file. For example, if Userinfo gives ""
     * and the stored User has id "42", the result is "42" and the user file is not read. The code
     * calls id.length() directly, so it needs a non-null string from Userinfo.
     */
    public static String getUserId(Context context) {
        // The logins keep the id elsewhere: the 我的 tab's in Userinfo, the older Login's in
        // mshare "user".
        String id = new Userinfo(context).getUserId();
        // The mshare User is loaded on every call, even when Userinfo already gave an id. It is
        // used only when that id is empty.
        User user = SharedPreferencesUtils.getMshare(context).getObject("user", User.class);
        if (id.length() == 0 && user != null && user.getId() != null) {
            id = user.getId();
        }
        // The user file is consulted only when both earlier sources gave an empty id. If the key
        // is also absent there, the result is an empty string.
        return id.length() > 0 ? id : getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_ID);
    }

    public static String getUserName(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_NAME);
    }

    public static String getUserRealName(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_REAL_NAME);
    }

    public static String getUserNickName(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_NICK_NAME);
    }

    public static String getUserTel(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_TEL);
    }

    /**
     * Returns the stored string under user_pwd exactly as it was written. Nothing is transformed
     * on read.
     */
    public static String getUserPwd(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_PWD);
    }

    public static String getUserIcon(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_ICON);
    }

    public static String getUserSex(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_SEX);
    }

    public static String getUserState(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_STATE);
    }

    public static String getUserAge(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_AGE);
    }

    public static String getUserType(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_TYPE);
    }

    public static String getUserDescribe(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_USER_DESCRIBE);
    }

    /**
     * The location getters read from the same user file as the login and profile keys. Each
     * returns an empty string when unset.
     */
    public static String getLocationProvince(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_LOCATION_PROVINCE);
    }

    public static String getLocationCity(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_LOCATION_CITY);
    }

    public static String getLocationAddress(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_LOCATION_ADDRESS);
    }

    public static String getLocationLat(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_LOCATION_LAT);
    }

    public static String getLocationLng(Context context) {
        return getStringValue(context, USER_INFO_FILE_NAME,
                USER_INFO_KEY_LOCATION_LNG);
    }

    /**
     * Each put helper opens the named file, edits one key and calls commit. commit writes to
     * storage on the calling thread and blocks until done, and its boolean result is dropped here.
     */
    public static void putString(Context context, String fileName, String key,
                                 String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * A value stored here must be read back with getIntValue, because reading it as any other type
     * throws ClassCastException.
     */
    public static void putInt(Context context, String fileName, String key,
                              int value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Floats and longs have no named getter in this class. getFloatValue and getLongValue read
     * them back with 0 as the default.
     */
    public static void putFloat(Context context, String fileName, String key,
                                float value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    public static void putLong(Context context, String fileName, String key,
                               long value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Writing false is the only way to make a boolean key read false, because a missing key reads
     * as true.
     */
    public static void putBoolean(Context context, String fileName, String key,
                                  boolean value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * A missing key returns an empty string, not null, so callers test the length. getUserId's
     * last fallback depends on this.
     */
    public static String getStringValue(Context context, String fileName,
                                        String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * A missing key reads as 0, which cannot be told apart from a stored 0.
     */
    public static int getIntValue(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static float getFloatValue(Context context, String fileName,
                                      String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getFloat(key, 0);
    }

    public static long getLongValue(Context context, String fileName,
                                    String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * Unlike the other getters, this defaults to true, so every boolean key reads true until it is
     * explicitly set to false. isFirstIn and isThirdLogin inherit this default.
     */
    public static boolean getBooleanValue(Context context, String fileName,
                                          String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, true);
    }

    /**
     * The whole search history is one string under one key in its own file. Each setSearchRecord
     * call therefore replaces the entire stored history.
     */
    private static final String SEARCH_RECORD = "search";// 本地存储搜索记录文件名
    private static final String SEARCH_RECORD_TEXT = "search_record";// 本地存储搜索记录关键字

    public static String getSearchRecord(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SEARCH_RECORD,
                Context.MODE_PRIVATE);
        return sp.getString(SEARCH_RECORD_TEXT, "");
    }

    /**
     * Unlike the put helpers, this returns the commit result, which is true when the write reached
     * storage.
     */
    public static boolean setSearchRecord(Context context, String record) {
        SharedPreferences preferences = context.getSharedPreferences(
                SEARCH_RECORD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SEARCH_RECORD_TEXT, record);
        return editor.commit();
    }

}
