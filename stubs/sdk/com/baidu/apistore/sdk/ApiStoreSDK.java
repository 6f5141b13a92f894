// Stand-in for the Baidu ApiStore SDK (the service is gone): every request fails as offline.
package com.baidu.apistore.sdk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.apistore.sdk.network.Parameters;

import java.io.IOException;

public class ApiStoreSDK {

    private static String testBody;

    /** For tests only: later requests succeed with status 200 and this body; null goes back to offline. */
    public static void setResponseForTests(String body) {
        testBody = body;
    }

    public static void execute(String url, String method, Parameters params, final ApiCallBack callBack) {
        final String body = testBody;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callBack.onSuccess(200, body);
                } else {
                    callBack.onError(-1, null, new IOException("offline"));
                }
                callBack.onComplete();
            }
        });
    }
}
