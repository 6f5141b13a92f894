package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.MD5Util;

import java.util.HashMap;

public class CommonDataUtil {

    public static final String TOKEN = "qianfanpassword";
    public static final String TIME = "qianfantime";

    public static final String ACCESS_KEY = "&access_key=ACCESS_KEY_PLACEHOLDER";

    /**
     * 需要传递token/time参数
     *
     * @param context
     */
    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> commonParams = new HashMap<>();
        // With a null context the map is returned empty.
        if (context != null) {
            // The token is the MD5 of the current time followed by the ACCESS_KEY fragment. The
            // same time is sent as TIME.
            String time = DateUtil.getCurrentTime();
            String token = MD5Util.getMD50(time + ACCESS_KEY);
            commonParams.put(TOKEN, token);
            commonParams.put(TIME, time);
        }
        return commonParams;
    }

    /**
     * 需要传递token/time参数
     *
     * @param context
     * @param params
     */
    public static HashMap<String, String> getCommonParams(Context context, HashMap<String, String> params) {
        // The caller's map is filled in place and returned. A null context leaves it unchanged.
        if (context != null) {
            String time = DateUtil.getCurrentTime();
            String token = MD5Util.getMD50(time + ACCESS_KEY);
            params.put(TOKEN, token);
            params.put(TIME, time);
        }
        return params;
    }
}
