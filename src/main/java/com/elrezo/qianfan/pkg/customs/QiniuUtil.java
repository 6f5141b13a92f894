/*
 * Uploads a local picture to Qiniu storage in two asynchronous steps. First an HTTP request
 * fetches an upload token as JSON, then the UploadManager puts the file under a generated key.
 * Each outcome ends in one call to the listener: the public address on success, or null on a
 * request error, an unreadable or empty token, or a rejected upload. The UploadManager is created
 * on the first put and reused by later uploads through the single shared instance.
 */
package com.elrezo.qianfan.pkg.customs;

import com.elrezo.qianfan.pkg.inters.StringCallBack;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.OkHttpUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

/**
 * Uploads pictures of the play routes to Qiniu: fetches an upload token from the old API
 * (Qiniutoken.action?getQntoken=), puts the file and reports its public address.
 */
public class QiniuUtil {

	public static final String IMG_ROOT = "http://images.example/";
	private static final String TOKEN_URL = "http://api.example/zxxt-front/Qiniutoken.action?getQntoken=";

	public interface OnUploadedListener {
		/** @param url public address of the picture; null when the upload failed */
		void completed(String url);
	}

	private static QiniuUtil instance;

	private UploadManager uploadManager;

	public static synchronized QiniuUtil getInstance() {
		if (instance == null) {
			instance = new QiniuUtil();
		}
		return instance;
	}

	public static Configuration getQiniuConfig(Recorder recorder, KeyGenerator keyGen) {
		// Zone0 fixes the storage region. The recorder and key generator are passed through as
		// given, and put passes null for both.
		return new Configuration.Builder().zone(Zone.zone0).recorder(recorder, keyGen).build();
	}

	/**
	 * @param path   local file
	 * @param prefix start of the stored name
	 */
	public void uploadImg(final String path, final String prefix, final OnUploadedListener listener) {
		new OkHttpUtils(TOKEN_URL).execute(new StringCallBack() {
			@Override
			public void onError(String errorString) {
				DebugUtils.E("QiniuUtil", "token: " + errorString);
				listener.completed(null);
			}

			@Override
			public void onResponse(String value) {
				String token = null;
				try {
					// The null fallback makes a missing field give null, so a missing token and a
					// parse failure both reach the check below.
					token = new JSONObject(value).optString("token", null);
				} catch (Exception e) {
					DebugUtils.E("QiniuUtil", "token: " + value);
				}
				if (token == null || token.length() == 0) {
					listener.completed(null);
					return;
				}
				// Key example: prefix "route" at time 1000 ms gives route_1000.jpg.
				put(path, prefix + "_" + System.currentTimeMillis() + ".jpg", token, listener);
			}
		});
	}

	private void put(String path, String key, String token, final OnUploadedListener listener) {
		if (uploadManager == null) {
			uploadManager = new UploadManager(getQiniuConfig(null, null));
		}
		uploadManager.put(path, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				if (info.isOK()) {
					// Prefers the key echoed in the server's JSON and falls back to the requested
					// key; the public address is the image root followed by that key.
					listener.completed(IMG_ROOT + res.optString("key", key));
				} else {
					DebugUtils.E("QiniuUtil", String.valueOf(info));
					listener.completed(null);
				}
			}
		}, null);
	}
}
