package com.tt.runnerlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

    /**
     * Shows a short toast; a null context (a detached fragment) shows nothing.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                msg, Toast.LENGTH_SHORT).show();
    }
}
