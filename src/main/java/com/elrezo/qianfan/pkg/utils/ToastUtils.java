/*
 * Shows short toasts from plain text or from a string resource ID, which is turned into text and
 * passed to the text form.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void T(Context cxt, String text) {
        Toast.makeText(cxt, text, Toast.LENGTH_SHORT).show();
    }

    public static void T(Context cxt, int resId){
        T(cxt, cxt.getResources().getString(resId));
    }
}
