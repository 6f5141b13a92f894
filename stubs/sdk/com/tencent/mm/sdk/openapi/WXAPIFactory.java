// Stand-in for the old WeChat SDK (not served): WeChat is not installed, so no sign-in or payment is sent;
// handleIntent hands on the answer a test puts in the intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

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

            /** WeChat's answer, as a test puts it in the intent: its error code in the extra "_wxapi_baseresp_errcode". */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                };
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(resp);
                return true;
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
