package com.tt.runnerlib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MD5工具类
 */
public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 text; null gives "".
     */
    public static String getMD50(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Request token for the header: the MD5 of the request path and today's date.
     */
    public static String getToken(String path) {
        return getMD50(path + "&date=" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    public static String getMD5(String str) {
        return getMD50(str);
    }
}
