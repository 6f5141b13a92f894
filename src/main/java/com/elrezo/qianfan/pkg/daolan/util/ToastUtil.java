/*
 * Shows a short Toast, either from literal text or, in the int overload, from a string resource
 * id.
 */
package com.elrezo.qianfan.pkg.daolan.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
