package com.elrezo.qianfan.pkg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat pay callback: hands the pay result (errCode, 0 = paid) on as the broadcast that
 * WeixinPayUtil.pay was given, in the extra "ZHIFU_CALLBACK".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String ZHIFU_CALLBACK = "ZHIFU_CALLBACK";

	/** The broadcast of the payment in progress (set by WeixinPayUtil.pay). */
	private static Intent callbackIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setCallbackIntent(Intent intent) {
		callbackIntent = intent;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = callbackIntent != null ? new Intent(callbackIntent) : new Intent("wxcallback");
		intent.putExtra(ZHIFU_CALLBACK, resp.errCode);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}
}
