// Stand-in for the Alipay SDK (not used): every payment answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payments answer this result string; null goes back to cancelled. */
    public static void setResultForTests(String result) {
        testResult = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = testResult;
        return result != null ? result : CANCELLED;
    }
}
