/*
 * Writes a token's uid, token string, phone number and expiry time under fixed keys in a private
 * preferences file. A null context or token writes nothing.
 */
package com.elrezo.qianfan.pkg.third.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences.
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putString("phone_num", token.getPhoneNum());
		editor.putLong("expires_in", token.getExpiresTime());
		// commit writes synchronously, so the values are stored before the method returns.
		editor.commit();
	}
}
