// Stand-in for the Umeng social SDK (not served): no platform app is installed and every sign-in is cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;
    private static Map<String, String> testAnswer;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests only: answer later requests with onComplete and this data; null goes back to cancelled. */
    public static void setAnswerForTests(Map<String, String> data) {
        testAnswer = data;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No platform app is installed, unless a test has set a sign-in answer for it to give. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return testAnswer != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    private void answer(final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = testAnswer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, 0, data);
                } else {
                    listener.onCancel(platform, 0);
                }
            }
        });
    }
}
