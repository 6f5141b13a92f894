// Stand-in for the Hyphenate 3.x SDK's DensityUtil (not served): converts dp to pixels for real.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
