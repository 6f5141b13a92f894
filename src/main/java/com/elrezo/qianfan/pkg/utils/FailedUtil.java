/*
 * Turns a server result code into a toast: -1 shows server-busy, 1 shows the caller's own message,
 * and 2 shows a timeout. Codes 3, 4, 5 and 9 share a server-abnormal text, and any other code
 * shows a generic unknown-error text.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.elrezo.qianfan.pkg.apis.HintContent;
import com.tt.runnerlib.utils.ToastUtil;

public class FailedUtil {

	/**
	 * 根据服务器返回的错误码提示错误信息
	 * 
	 * @param context
	 * @param flag
	 *            错误码
	 * @param message
	 *            错误码为1时显示的信息
	 */
	public static void ResultCodeToast(Context context, int flag, String message) {
		switch (flag) {

		case -1:
			ToastUtil.showToast(context, HintContent.SERVER_BUSY);
			break;
		case 1:
			// Only code 1 uses the message argument; every other code ignores it.
			ToastUtil.showToast(context, message);
			break;
		case 2:
			ToastUtil.showToast(context, HintContent.CONNECTION_TIME_OUT);
			break;
		case 3:
			ToastUtil.showToast(context, HintContent.SERVER_ABNORMAL);
			break;
		case 4:
			ToastUtil.showToast(context, HintContent.SERVER_ABNORMAL);
			break;
		case 5:
			ToastUtil.showToast(context, HintContent.SERVER_ABNORMAL);
			break;
			case 9:
				ToastUtil.showToast(context, HintContent.SERVER_ABNORMAL);
				break;
		default:
			ToastUtil.showToast(context, "未知错误");
			break;
		}
	}

}
