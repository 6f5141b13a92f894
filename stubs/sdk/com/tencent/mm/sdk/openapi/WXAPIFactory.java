// Stand-in for the old WeChat SDK (not served): WeChat is not installed, so no sign-in or payment is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static boolean testInstalled;
    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return testInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return testInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return testInstalled;
            }

            /** The request is kept for tests; WeChat never answers it. */
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }

    /** For tests only: pretend WeChat is installed, so the app goes on to send its request. */
    public static void setInstalledForTests(boolean installed) {
        testInstalled = installed;
    }

    /** For tests only: the last request the app sent. */
    public static BaseReq getLastReqForTests() {
        return lastReq;
    }
}
