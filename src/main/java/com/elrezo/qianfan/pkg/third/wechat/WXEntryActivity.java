/*
 * Receives WeChat SDK callbacks for the app. Init builds an IWXAPI from the configured app ID and
 * hands the launch intent to the SDK. Later intents are also passed to the SDK, which then calls
 * back onReq or onResp. onResp turns the response error code into a toast. A second client,
 * created on first use, sends an authorization request only when the WeChat app is installed.
 */
package com.elrezo.qianfan.pkg.third.wechat;

import android.content.Intent;
import android.os.Bundle;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.third.Constants;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * This client decodes incoming intents. It is assigned only in Init, so onNewIntent depends on
     * Init having run first.
     */
    public IWXAPI api;
    /**
     * A separate client, created lazily and used only to send the login request.
     */
    private IWXAPI mWeixinAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sina);
    }

    @Override
    public void Init() {
        super.Init();
        api = WXAPIFactory.createWXAPI(this, Constants.AppID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent that is being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void  loginWithWeixin() {
        // The client is created once and then reused on later login attempts.
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(this, Constants.AppID, false);
        }
        // If the WeChat app is not installed, nothing is sent and the user gets no feedback.
        if (mWeixinAPI.isWXAppInstalled()) {
            mWeixinAPI.registerApp(Constants.AppID);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = Constants.WeChatSCOPE;
            // Draws 130 random bits and writes them in base 32, which gives at most 26 characters
            // because each digit carries 5 bits.
            req.state = new BigInteger(130, new SecureRandom()).toString(32);

            mWeixinAPI.sendReq(req);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged.
        DebugUtils.E("wxmessage===>" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        DebugUtils.E("wxmessage===>" + baseResp.toString());
        // Any error code other than the three listed cases gets only the log line above.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.T(this,"授权失败:"+baseResp.toString());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.T(this,"授权取消:" + baseResp.toString());
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                 ToastUtils.T(this,"授权成功:" + baseResp.toString());
                break;
        }
    }
}
