package com.elrezo.qianfan.pkg.daolan.util;

import android.os.Environment;

/**
 * External storage checks.
 */
public class SDCardUtil {

    /** True when external storage is mounted and writable. */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
