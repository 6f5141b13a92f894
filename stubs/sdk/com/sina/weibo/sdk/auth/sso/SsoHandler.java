// Stand-in for the Sina Weibo SDK (not served): every sign-in is cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static Bundle testAnswer;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** For tests only: answer later sign-ins with onComplete and these values; null goes back to cancelled. */
    public static void setAnswerForTests(Bundle values) {
        testAnswer = values;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = testAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    listener.onComplete(values);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** No Weibo screen was started, so there is no result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
