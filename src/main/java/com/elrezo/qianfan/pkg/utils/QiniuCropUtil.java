/*
 * Builds and parses the image-processing query strings that are appended to Qiniu image addresses.
 * The static builders return a suffix starting with "?" for thumbnail or width-limited views.
 * getCropUrl strips any such suffix, and getUrlWeight and getUrlHeight read a width and a height
 * back out of a query.
 */
package com.elrezo.qianfan.pkg.utils;

import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;

public class QiniuCropUtil {

    public static String hdcrop = "?imageMogr2/crop/x300";
    public static String wxhdcrop = "?imageMogr2/thumbnail/300x200";
    public static String webp = "?imageMogr2/format/webp";
    private String fxwh = "?imageView2/0/w/30";
    private String wswh = "?imageView2/0/w/100";
    private String hdwh = "?imageView2/0/w/";


    /**
     * Only the width is set; the trailing x leaves the height free, so 300 gives
     * ?imageMogr2/thumbnail/300x.
     */
    public static String setWidthAndWrap(int width) {
        return "?imageMogr2/thumbnail/" + width + "x";
    }

    public static String setWidthAndHight(int width, int height) {
        return "?imageMogr2/thumbnail/" + width + "x" + height;
    }

    /**
     * Gives the same output as setCropWidthAndHight, an imageView2 mode 0 width limit: 200 gives
     * ?imageView2/0/w/200.
     */
    public static String setWidthAndHight(int width) {
        return "?imageView2/0/w/" + width;
    }

    public static String setCropWidthAndHight(int width) {
        return "?imageView2/0/w/" + width;
    }

    /**
     * 获取裁剪前的图片地址
     */
    public static String getCropUrl(String Url) {
        String tempurl = Url;
        // Cuts at the first "?", so a.jpg?w=1 becomes a.jpg; input without one is returned
        // unchanged, and Url must not be null.
        if (tempurl.indexOf("?") != -1) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        return tempurl;
    }

    public static int getUrlWeight(String url) {
        String temp = "";
        if (!StringUtil.isEmpty(url)) {
            if (url.indexOf("?") != -1) {
                temp = url.substring(url.indexOf("?"));
                LogUtil.e("weight", temp + "");
                // Takes the text between the first "=" and the first "&" (or the end). Example:
                // "?w=640&h=360" gives 640. Without "?" the value is 720, and empty input passes ""
                // to strToInt.
                int ampIndex = temp.indexOf("&");
                temp = temp.substring(temp.indexOf("=") + 1, ampIndex != -1 ? ampIndex : temp.length());
            } else {
                temp = "720";
            }
        }
        return StringUtil.strToInt(temp);
    }

    public static int getUrlHeight(String url) {
        String temp = "";
        if (!StringUtil.isEmpty(url)) {
            if (url.indexOf("?") != -1) {
                temp = url.substring(url.indexOf("?"));
                LogUtil.e("height", temp + "");
                // Takes everything from two characters after the first "h" in the query, so
                // ?w=640&h=360 gives 360. Without "?" the value is 432.0, and empty input passes
                // "" to strToInt.
                temp = temp.substring(temp.indexOf("h") + 2);
                LogUtil.e("temp", temp + "");
            } else {
                temp = "432.0";
            }
        }
        return StringUtil.strToInt(temp);
    }
}
