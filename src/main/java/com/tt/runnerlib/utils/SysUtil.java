/*
 * Gives the device id, screen metrics and app version through the TTApplication instance. When
 * that instance is null, it returns empty text or the system metrics instead. It also opens URLs
 * in the browser.
 */
package com.tt.runnerlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.tt.runnerlib.TTApplication;

/**
 * 系统信息工具类
 */
public class SysUtil {

    /**
     * Device identifier (ANDROID_ID), empty when no application is running yet.
     */
    public static String IMEI = getDeviceId();

    /**
     * Runs once, when SysUtil is first used. An IMEI read before the application instance exists
     * therefore stays empty for the rest of the process.
     */
    private static String getDeviceId() {
        Context context = TTApplication.getInstance();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Screen metrics; works without a context.
     */
    public static DisplayMetrics getDisplayMetrics() {
        Context context = TTApplication.getInstance();
        // Resources.getSystem gives the device's display metrics without needing app resources.
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * The installed versionName, empty when unknown.
     */
    public static String getVersion() {
        Context context = TTApplication.getInstance();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the url in the browser.
     */
    public static void openWebSite(Context context, String url) {
        // Blank or "null" urls are ignored.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
