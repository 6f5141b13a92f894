/*
 * Stamps a request parameter map with the current formatted time and an MD5 digest of that time
 * plus a fixed suffix. Each call refreshes both values, and a null context leaves the map
 * unchanged.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import android.content.Context;

import com.tt.runnerlib.utils.MD5Util;

import java.util.HashMap;

public class CommonDataUtil {

    /**
     * The one-argument overload uses this single static map. Every call overwrites the same two
     * keys and returns this same instance, so entries added by one caller stay for later callers.
     */
    private static HashMap<String, String> commonParams = new HashMap<>();

    public static HashMap<String, String> getCommonParams(Context context) {

        if (context != null) {
            String qianfantime = DateUtil.getCurrentTime();
            String qianfanpassword = MD5Util.getMD5(qianfantime + "&access_key=YOUR_ACCESS_KEY");
            commonParams.put("qianfanpassword", qianfanpassword);
            commonParams.put("qianfantime", qianfantime);
        }
        return commonParams;
    }

    public static HashMap<String, String> getCommonParams(Context context, HashMap<String, String> commonParams) {

        if (context != null) {
            String qianfantime = DateUtil.getCurrentTime();
            // Both values come from the same time string, so the digest always matches the
            // qianfantime value sent beside it.
            String qianfanpassword = MD5Util.getMD5(qianfantime + "&access_key=YOUR_ACCESS_KEY");
            commonParams.put("qianfanpassword", qianfanpassword);
            commonParams.put("qianfantime", qianfantime);
        }
        return commonParams;
    }

}
