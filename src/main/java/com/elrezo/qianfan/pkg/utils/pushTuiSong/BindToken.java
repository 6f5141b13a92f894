package com.elrezo.qianfan.pkg.utils.pushTuiSong;

import android.content.Context;

import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.umeng.message.PushAgent;

/**
 * After a login, binds the device's push id (Umeng device token) to the user on the server.
 */
public class BindToken {

	private Context context;

	public BindToken(Context context) {
		this.context = context;
	}

	public void bindToken(String userId) {
		// Umeng device token, or the IMEI while there is none (as UmPushUtils.getRegistrationId)
		String umcode = PushAgent.getInstance(context).getRegistrationId();
		if (StringUtil.isEmpty(umcode)) {
			umcode = SysUtil.IMEI;
		}
		new ApiDatas(context).sendPushToken(userId, umcode, new HttpListener() {
			@Override
			public void startLoad() {
			}

			@Override
			public void noData(HttpTask task, HttpResult result) {
			}

			@Override
			public void noNet(HttpTask task) {
			}

			@Override
			public void onLoadFailed(HttpTask task, HttpResult result) {
				LogUtil.e("BindToken", "bind failed");
			}

			@Override
			public void onLoadFinish(HttpTask task, HttpResult result) {
			}
		});
	}
}
