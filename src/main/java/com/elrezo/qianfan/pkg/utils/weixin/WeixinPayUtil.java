package com.elrezo.qianfan.pkg.utils.weixin;

import android.app.Activity;

import com.elrezo.qianfan.pkg.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Starts a WeChat payment from the server's answer {code, data{appid, partnerid, prepayid,
 * noncestr, timestamp, package, sign}}; the result comes back through WXPayEntryActivity.
 */
public class WeixinPayUtil {

	private Activity activity;

	public WeixinPayUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param body     the whole answer of the pay request
	 * @param callback the broadcast sent with the pay result
	 * @param entry    the pay callback that sends it
	 * @return whether the request reached WeChat
	 */
	public boolean pay(String body, android.content.Intent callback, WXPayEntryActivity entry) {
		try {
			JSONObject json = new JSONObject(body);
			JSONObject data = json.optJSONObject("data");
			if (data == null) {
				data = json;
			}
			PayReq req = new PayReq();
			req.appId = data.getString("appid");
			req.partnerId = data.getString("partnerid");
			req.prepayId = data.getString("prepayid");
			req.nonceStr = data.getString("noncestr");
			req.timeStamp = data.getString("timestamp");
			req.packageValue = data.getString("package");
			req.sign = data.getString("sign");
			entry.setCallbackIntent(callback);
			IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
			api.registerApp(req.appId);
			return api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
